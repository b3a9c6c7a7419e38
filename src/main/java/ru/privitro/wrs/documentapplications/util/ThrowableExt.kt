/*
 * Turns an exception into text for the user. A MessageException supplies its own message, and
 * other types map to string resources resolved through the context.
 */
package ru.privitro.wrs.documentapplications.util

import android.content.Context
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.domain.exception.base.MessageException
import ru.privitro.wrs.documentapplications.domain.exception.base.StringResException

fun Throwable.getMessageUI(context: Context): String {
    return if (this is MessageException) {
        // This assumes a MessageException always carries a message; a null message would throw a
        // NullPointerException here.
        this.message!!
    } else {
        // Unknown-host failures read as no connection and HTTP errors as a server error. Anything
        // else falls back to a generic loading error.
        context.getString(
            when (this) {
                is UnknownHostException -> R.string.da_no_internet_connection
                is HttpException -> R.string.da_server_error
                is StringResException -> this.stringRes
                else -> R.string.da_loading_error
            }
        )
    }
}
