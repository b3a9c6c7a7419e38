/*
 * Shared fragment base that takes its layout id through the constructor and exposes an open
 * loading flag. It sets the toolbar title from a string resource or text. The toolbar's navigation
 * button calls onNavigationBackPressed, which goes back through the host activity and then calls
 * hideSoftwareKeyboard.
 */
package ru.privitro.wrs.acceptanceacts.ui

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.MaterialToolbar

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    open var loading = false

    open fun setupToolbar(toolbar: MaterialToolbar, @StringRes titleText: Int) {
        setupToolbar(toolbar, getText(titleText))
    }

    open fun setupToolbar(toolbar: MaterialToolbar, titleText: CharSequence) {
        toolbar.title = titleText
        toolbar.setNavigationOnClickListener { onNavigationBackPressed() }
    }

    open fun onNavigationBackPressed() {
        // activity is null once the fragment is detached, so the back press is skipped then, but
        // the keyboard call still runs.
        activity?.onBackPressed()
        hideSoftwareKeyboard()
    }

}
