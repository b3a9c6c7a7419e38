/*
 * Small Kotlin extensions for UI code: nullable-string and EditText text helpers, a mapping from
 * exceptions to user-facing messages, and hiding the soft keyboard from a fragment.
 */
package ru.privitro.wrs.transaction.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.privitro.wrs.transaction.R

fun String?.nullIfEmpty(): String? = if (this.isNullOrEmpty()) null else this

fun EditText.textString() = text.toString()

/**
 * Both unresolved hosts and HTTP error responses show the no-internet message; every other
 * throwable shows the generic error text.
 */
fun Throwable.uiMessage(context: Context): String =
    context.getString(when (this) {
        is UnknownHostException -> R.string.message_no_internet_error
        is HttpException -> R.string.message_no_internet_error
        else -> R.string.error_occurred
    })

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no activity; otherwise the fragment's view must already
    // exist, because requireView supplies the window token.
    activity?.run {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            hideSoftInputFromWindow(requireView().windowToken, 0)
        }
    }
}
