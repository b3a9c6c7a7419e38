/*
 * Turns any Throwable into a message for the user. A MessageException supplies its own text, and
 * every other type is mapped to a string resource that is resolved through the given Context.
 */
package ru.privitro.wrs.priceprinting.util

import android.content.Context

import java.net.UnknownHostException

import retrofit2.HttpException

import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.exception.base.MessageException
import ru.privitro.wrs.priceprinting.domain.exception.base.StringResException

fun Throwable.getMessageUI(context: Context): String {
    return if (this is MessageException) {
        this.message
    } else {
        // An unknown host counts as a network error and any Retrofit HttpException as a server
        // error. A StringResException names its own resource, and everything else falls back to
        // the generic loading error.
        val stringId = when {
            this is UnknownHostException -> R.string.pp_network_error
            this is HttpException -> R.string.pp_server_error
            this is StringResException -> this.stringRes
            else -> R.string.pp_loading_error
        }
        context.getString(stringId)
    }
}
