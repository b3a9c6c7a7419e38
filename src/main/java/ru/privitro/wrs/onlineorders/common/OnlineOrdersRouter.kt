/*
 * Wraps FragmentManager transactions for moving between screens. goNext replaces the fragment in a
 * container with fade animations and can record a back-stack entry. The back methods pop entries,
 * or close the activity when none remain. The fragment and its back-stack entry share one tag, so
 * goBackTo can return to a screen by that tag.
 */
package ru.privitro.wrs.onlineorders.common

import android.app.Activity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

class OnlineOrdersRouter {

    fun goNext(
        fm: FragmentManager,
        @IdRes container: Int,
        fragment: Fragment,
        addToBackStack: Boolean
    ) {
        // Uses the fragment class's simple name as the tag, so that name is what goBackTo needs.
        goNext(
            fm = fm,
            container = container,
            fragment = fragment,
            addToBackStack = addToBackStack,
            tag = fragment::class.java.simpleName
        )
    }

    fun goNext(
        fm: FragmentManager,
        @IdRes container: Int,
        fragment: Fragment,
        addToBackStack: Boolean,
        tag: String
    ) {
        fm.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out,
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            replace(container, fragment, tag)
            if (addToBackStack) addToBackStack(tag)
        }
    }

    fun goBack(fm: FragmentManager, activity: Activity?) {
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else {
            activity?.finish()
        }
    }

    fun goBackTo(fm: FragmentManager, toTag: String) {
        // Flag 0 pops the entries above the named one and keeps that entry. A tag not on the stack
        // pops nothing.
        fm.popBackStack(toTag, 0)
    }

    fun finish(activity: Activity?) {
        activity?.finish()
    }
}
