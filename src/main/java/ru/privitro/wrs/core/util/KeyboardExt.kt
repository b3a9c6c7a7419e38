/*
 * An extension that hides the soft keyboard through the window of the fragment's view.
 */
package ru.privitro.wrs.core.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    // Returns without doing anything when the fragment has no view, for example after
    // onDestroyView.
    val view = view ?: return
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
