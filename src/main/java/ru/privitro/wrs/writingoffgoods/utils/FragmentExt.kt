/*
 * Fragment helpers: a factory for argument-reading delegates, and keyboard hiding through the
 * fragment's own view.
 */
package ru.privitro.wrs.writingoffgoods.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * The delegate reads the bundle on every access, so reading before arguments are set throws.
 */
fun <R> Fragment.argument(key: String): ArgumentsProperty<Fragment, R> = ArgumentsProperty(key)

private fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no context or no view yet.
    context?.let { ctx -> view?.let { view -> hideKeyboard(ctx, view) } }
}
