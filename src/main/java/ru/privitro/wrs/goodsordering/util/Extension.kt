/*
 * Helpers for fragments and edit texts. Both public keyboard helpers go through the private
 * hideKeyboard, which asks InputMethodManager to hide the soft keyboard for the window of the
 * given view. A separate helper trims text and removes leading zeros.
 */
package ru.privitro.wrs.goodsordering.util

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

private fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

// Скрытие клавиатуры на фрагменте
fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no context or no view.
    context?.let { context ->
        view?.let { view ->
            hideKeyboard(context, view)
        }
    }
}

// Установка листенера на поиск на экшн клавиатуры
fun EditText.setOnEditorActionSearchListener(action: () -> Unit) {
    // Returning true marks the search action as consumed. Every other action returns false so the
    // default handling still runs.
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            action()
            // The keyboard is hidden only after the action has run.
            hideKeyboard(context, this)
            true
        } else {
            false
        }
    }
}

/** Обрезка лидирующих нулей */
fun String.truncateLeadingZero(): String =
    trim().replaceFirst("^0+".toRegex(), "")
