/*
 * Wraps FragmentManager transactions for moving between screens. goNext replaces the fragment in a
 * container with fade animations and can record the step on the back stack under its tag. goBack
 * pops that stack, or finishes the activity when the stack is empty. The tag used going forward is
 * the name goBackTo pops back to.
 */
package ru.privitro.wrs.acceptancegoods.common

import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class AcceptanceGoodsRouter {

  /**
   * The tag defaults to the fragment's simple class name, so repeated pushes of one class share a
   * tag.
   */
  fun goNext(fm: FragmentManager, container: Int, fragment: Fragment, addToBackStack: Boolean) {
    val tag = fragment::class.java.simpleName
    goNext(fm, container, fragment, addToBackStack, tag)
  }

  @SuppressLint("CommitTransaction")
  fun goNext(fm: FragmentManager, container: Int, fragment: Fragment, addToBackStack: Boolean, tag: String) {
    fm.beginTransaction()
        .setReorderingAllowed(true)
        .setCustomAnimations(
            android.R.animator.fade_in, android.R.animator.fade_out,
            android.R.animator.fade_in, android.R.animator.fade_out)
        .replace(container, fragment, tag)
        .also {
          if (addToBackStack) it.addToBackStack(tag)
        }
        .commit()
  }

  fun goBack(fm: FragmentManager, activity: Activity?) {
    if (fm.backStackEntryCount > 0) {
      fm.popBackStack()
    } else {
      activity?.finish()
    }
  }

  fun goBackTo(fm: FragmentManager, toTag: String) {
    // Flag 0 pops the entries above the one named toTag and keeps that entry.
    fm.popBackStack(toTag, 0)
  }

  fun finish(activity: Activity?) {
    activity?.finish()
  }

}
