/*
 * Maps an error to a user-facing text. SapException formats its own string resource with its
 * message. Unknown-host and HTTP errors get fixed network and server texts, StringResException
 * supplies its resource, and anything else gets a generic loading error.
 */
package ru.privitro.wrs.common

import android.content.Context
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.privitro.wrs.R
import ru.privitro.wrs.domain.exception.SapException
import ru.privitro.wrs.domain.exception.base.StringResException

fun Throwable.getMessageUI(context: Context): String =
    when (this) {
        is SapException -> context.getString(stringRes, message)
        else -> context.getString(
            when (this) {
                is UnknownHostException -> R.string.mdt_network_error
                is HttpException -> R.string.mdt_server_error
                is StringResException -> stringRes
                else -> R.string.mdt_loading_error
            }
        )
    }
