/*
 * Provides a Fragment helper that hides the soft keyboard and a Date formatter that renders day,
 * month and year.
 */
package ru.privitro.wrs.reporting.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no context or no view, for example when it is detached.
    context?.let { context ->
        view?.let { view ->
            hideKeyboard(context, view)
        }
    }
}

/**
 * Builds a new formatter on each call; day and month are zero-padded to two digits.
 */
fun Date.format(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)
