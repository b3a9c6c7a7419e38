/*
 * Turns an exception into text for the user. A MessageException supplies its own message. Every
 * other type is mapped to a string resource, which is then resolved through the context.
 */
package ru.privitro.wrs.goodsordering.util

import android.content.Context
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.privitro.wrs.goodsordering.R
import ru.privitro.wrs.goodsordering.domain.exception.MessageException
import ru.privitro.wrs.goodsordering.domain.exception.StringResException

fun Throwable.getMessageUI(context: Context): String {
    return if (this is MessageException) {
        message
    } else {
        // UnknownHostException gets the network text and HttpException gets the server text.
        // StringResException carries its own resource id. Anything else falls back to the generic
        // loading error.
        val rId = when (this) {
            is UnknownHostException -> R.string.gord_network_error
            is HttpException -> R.string.gord_server_error
            is StringResException -> stringRes
            else -> R.string.gord_loading_error
        }
        context.getString(rId)
    }
}
