/*
 * Navigates between fragments in a given container. Each forward step replaces the container's
 * fragment with fade animations, and the transaction can be recorded on the back stack under its
 * tag. Going back pops that stack, or finishes the activity once it is empty.
 */
package ru.privitro.wrs.supplies.common

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class SuppliesRouter {
    /**
     * The fragment's simple class name serves as both its fragment tag and its back stack entry
     * name.
     */
    fun goNext(fm: FragmentManager, container: Int, fragment: Fragment, addToBackStack: Boolean) {
        val className = fragment::class.java.simpleName
        goNext(fm, container, fragment, addToBackStack, className)
    }

    fun goNext(
        fm: FragmentManager,
        container: Int,
        fragment: Fragment,
        addToBackStack: Boolean,
        tag: String
    ) {
        val transaction = fm.beginTransaction()
            .setReorderingAllowed(true)
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out,
                android.R.animator.fade_in,
                android.R.animator.fade_out,
            )
            .replace(container, fragment, tag)
        if(addToBackStack)
            // The entry is named by the same tag, so goBackTo can later return to it by that tag.
            transaction.addToBackStack(tag)
        transaction.commit()
    }

    /**
     * Pops one entry when any exist, otherwise finishes the activity, if there is one.
     */
    fun goBack(fm: FragmentManager, activity: Activity?) {
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else activity?.finish()
    }

    fun goBackTo(fm: FragmentManager, toTag: String) {
        // Flag 0 pops only the entries above the one named toTag, leaving that entry on top.
        fm.popBackStack(toTag, 0)
    }

    fun finish(activity: Activity?) {
        activity?.finish()
    }
}
