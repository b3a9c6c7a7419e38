/*
 * Turns an error into text for the user, and hides the soft keyboard for a fragment.
 */
package ru.privitro.wrs.support.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.domain.exception.JiraResponseException
import ru.privitro.wrs.support.domain.exception.StringResException

/**
 * A JiraResponseException shows its own message, and a StringResException shows its own string
 * resource. Other errors map by type to a fixed string: no host means a network error, an HTTP
 * error means a server error, and anything else means a loading error.
 */
fun Throwable.getMessageUI(context: Context) =
    if (this is JiraResponseException) {
        message
    } else {
        context.getString(
            when (this) {
                is UnknownHostException -> R.string.support_network_error
                is HttpException -> R.string.support_server_error
                is StringResException -> stringRes
                else -> R.string.support_loading_error
            }
        )
    }

private fun hideKeyboard(context: Context, view: View) {
    val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    service.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Does nothing when the fragment is detached or has no view, since the window token comes from the
 * view.
 */
fun Fragment.hideKeyboard() {
    val context = this.context ?: return
    val view = this.view ?: return
    hideKeyboard(context, view)
}
