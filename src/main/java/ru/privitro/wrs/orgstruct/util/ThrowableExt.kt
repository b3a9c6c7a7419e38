/*
 * Maps an exception to a localized message for the user: an unknown host gives the network error,
 * HTTP failures give the server error, a StringResException gives its own string, and anything
 * else gives a generic loading error.
 */
package ru.privitro.wrs.orgstruct.util

import android.content.Context

import java.net.UnknownHostException

import retrofit2.HttpException

import ru.privitro.wrs.orgstruct.R
import ru.privitro.wrs.orgstruct.domain.exception.StringResException

fun Throwable.getMessageUI(context: Context) =
    context.getString(
        when {
            this is UnknownHostException -> R.string.org_network_error
            this is HttpException -> R.string.org_server_error
            this is StringResException -> this.stringRes
            else -> R.string.org_loading_error
        }
    )
