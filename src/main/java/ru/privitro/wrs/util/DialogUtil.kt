/*
 * Builds single-button MaterialDialog builders. Each overload fills in what it lacks and hands on
 * until the four-argument text version sets the content, positive label and positive callback.
 * Resource ids are resolved with context.getString, a missing button label comes from
 * LocalizationUtil's word_yes string, and a missing callback only dismisses the dialog. The
 * builder is returned unshown, so callers still have to build or show it.
 */
package ru.privitro.wrs.util

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * The message resource is read through the context, while the button label is read through
 * LocalizationUtil.
 */
fun getSimpleNotificationDialogBuilder(context: Context, textId: Int): MaterialDialog.Builder {
    val content = context.getString(textId)
    val positiveText = LocalizationUtil.getLocalizedString(R.string.word_yes)
    return getSimpleNotificationDialogBuilder(context, content, positiveText)
}

/**
 * Despite its name, textId is already the message text and is shown as given.
 */
fun getSimpleNotificationDialogBuilder(context: Context, textId: String): MaterialDialog.Builder {
    val positiveText = LocalizationUtil.getLocalizedString(R.string.word_yes)
    return getSimpleNotificationDialogBuilder(context, textId, positiveText)
}

fun getSimpleNotificationDialogBuilder(context: Context, textId: Int, positiveTextId: Int): MaterialDialog.Builder {
    val content = context.getString(textId)
    val positiveText = context.getString(positiveTextId)
    return getSimpleNotificationDialogBuilder(context, content, positiveText)
}

fun getSimpleNotificationDialogBuilder(context: Context, text: String, positiveText: String): MaterialDialog.Builder {
    // The default positive action closes the dialog and does nothing else.
    val callback = MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() }
    return getSimpleNotificationDialogBuilder(context, text, positiveText, callback)
}

fun getSimpleNotificationDialogBuilder(context: Context, text: String, positiveCallback: MaterialDialog.SingleButtonCallback): MaterialDialog.Builder {
    val positiveText = LocalizationUtil.getLocalizedString(R.string.word_yes)
    return getSimpleNotificationDialogBuilder(context, text, positiveText, positiveCallback)
}

fun getSimpleNotificationDialogBuilder(context: Context, textId: Int, positiveTextId: Int,
                                       positiveCallback: MaterialDialog.SingleButtonCallback): MaterialDialog.Builder {
    val content = context.getString(textId)
    val positiveText = context.getString(positiveTextId)
    return getSimpleNotificationDialogBuilder(context, content, positiveText, positiveCallback)
}

fun getSimpleNotificationDialogBuilder(context: Context, text: String, positiveText: String,
                                       positiveCallback: MaterialDialog.SingleButtonCallback): MaterialDialog.Builder {
    // Only the content, positive label and positive click are set here; any other options come
    // from the caller's chained calls.
    return MaterialDialog.Builder(context)
            .content(text)
            .positiveText(positiveText)
            .onPositive(positiveCallback)
}
