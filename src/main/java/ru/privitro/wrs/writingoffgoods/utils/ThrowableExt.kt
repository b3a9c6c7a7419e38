/*
 * Maps an error to a message string for display. RfcException gives its resource text with the raw
 * message in parentheses, MessageException passes its own message through, and other errors pick a
 * string resource by type.
 */
package ru.privitro.wrs.writingoffgoods.utils

import android.content.Context
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.domain.exception.MessageException
import ru.privitro.wrs.writingoffgoods.domain.exception.RfcException
import ru.privitro.wrs.writingoffgoods.domain.exception.StringResException

/**
 * Only the MessageException branch can return null. An RfcException with message "E1" yields its
 * resource text plus " (E1)". Unknown hosts, HTTP errors and other errors fall back to network,
 * server and general loading text.
 */
fun Throwable.getMessageUI(context: Context): String? = when (this) {
    is RfcException -> message?.let { context.getString(stringRes) + " ($it)" } ?: context.getString(stringRes)
    is MessageException -> message
    else -> context.getString(
        when (this) {
            is UnknownHostException -> R.string.wog_network_error
            is HttpException -> R.string.wog_server_error
            is StringResException -> stringRes
            else -> R.string.wog_loading_error
        }
    )
}
