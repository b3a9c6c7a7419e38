/*
 * Runs fragment navigation on the caller's FragmentManager and keeps no state of its own. goNext
 * swaps the container's fragment with fades and tags both the fragment and any back stack entry
 * with the fragment class's simple name, so goBackTo can later pop to that name. goBack pops one
 * entry, or finishes the activity when the stack is empty.
 */
package ru.privitro.wrs.documentapplications.common

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class DocumentApplicationsRouter {

	fun goNext(fm: FragmentManager, container: Int, fragment: Fragment, addToBackStack: Boolean) {
		goNext(fm, container, fragment, addToBackStack, fragment.javaClass.simpleName)
	}

	private fun goNext(
		fm: FragmentManager,
		container: Int,
		fragment: Fragment,
		addToBackStack: Boolean,
		tag: String
	) {

		fm.beginTransaction()
			.setReorderingAllowed(true)
			.setCustomAnimations(
				android.R.animator.fade_in,
				android.R.animator.fade_out,
				android.R.animator.fade_in,
				android.R.animator.fade_out
			)
			.replace(container, fragment, tag)
			.also { if (addToBackStack) it.addToBackStack(tag) }
			.commit()
	}

	fun goBack(fm: FragmentManager, activity: Activity?) {
		if (fm.backStackEntryCount > 0) {
			fm.popBackStack()
		} else if (activity != null) {
			activity.finish()
		}
	}

	fun goBackTo(fm: FragmentManager, toTag: String) {
		// Flag 0 keeps the entry named toTag and pops only the entries added after it.
		fm.popBackStack(toTag, 0)
	}

  fun finish(activity: Activity?) {
    activity?.finish()
  }
}
