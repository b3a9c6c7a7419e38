/*
 * Builds MaterialDialog instances of three kinds: a message dialog with up to three buttons, a
 * single-field text input dialog, and a non-cancelable progress dialog with a custom layout. Each
 * function only builds and returns the dialog; showing and dismissing it is left to the caller.
 */
package ru.privitro.barcode.common

import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import ru.privitro.barcode.R

/**
 * Прочие утилиты
 */

fun getSimpleDialog(
    context: Context,
    @StringRes titleId: Int? = null,
    @StringRes textId: Int? = null,
    @StringRes positiveTextId: Int? = null,
    @StringRes negativeTextId: Int? = null,
    positiveListener: ((MaterialDialog, DialogAction) -> Unit)? = null,
    negativeListener: ((MaterialDialog, DialogAction) -> Unit)? = null,
    cancelable: Boolean = true,
    @StringRes neutralTextId: Int? = null,
    neutralListener: ((MaterialDialog, DialogAction) -> Unit)? = null
): MaterialDialog {

    val builder = MaterialDialog.Builder(context)

    // Each optional string id is applied only when non-null, so a null id leaves that part of the
    // dialog unset.
    titleId?.let { builder.title(it) }
    textId?.let { builder.content(it) }
    positiveTextId?.let { builder.positiveText(it) }
    negativeTextId?.let { builder.negativeText(it) }
    neutralTextId?.let { builder.neutralText(it) }

    // The handlers are always registered and forward to the listener only if one was given, so a
    // null listener makes that button's click do nothing extra.
    builder.onPositive { dialog, action ->
        positiveListener?.invoke(dialog, action)
    }
    builder.onNegative { dialog, action ->
        negativeListener?.invoke(dialog, action)
    }
    builder.onNeutral { dialog, action ->
        neutralListener?.invoke(dialog, action)
    }
    builder.cancelable(cancelable)

    return builder.build()
}

fun getInputDialog(
    context: Context,
    @StringRes titleId: Int? = null,
    @StringRes textId: Int? = null,
    @StringRes positiveTextId: Int? = null,
    @StringRes negativeTextId: Int? = null,
    @StringRes hintId: Int? = null,
    @StringRes prefillId: Int? = null,
    isAllowEmptyInput: Boolean = false,
    inputCallback: (MaterialDialog, String) -> Unit
): MaterialDialog {

    // The input call takes non-null strings, so a missing hint or prefill id becomes an empty
    // string.
    val hint = hintId?.let { context.getString(it) } ?: ""
    val prefill = prefillId?.let { context.getString(it) } ?: ""

    // The entered CharSequence is turned into a String before it reaches the callback, and
    // isAllowEmptyInput is passed straight through as the library's allow-empty flag.
    val builder = MaterialDialog.Builder(context)
        .input(
            hint,
            prefill,
            isAllowEmptyInput
        ) { dialog, input ->
            inputCallback(dialog, input.toString())
        }
    positiveTextId?.let { builder.positiveText(it) }
    negativeTextId?.let { builder.negativeText(it) }
    titleId?.let { builder.title(it) }
    textId?.let { builder.content(it) }
    return builder.build()
}

fun getProgressDialog(context: Context, @StringRes textId: Int): MaterialDialog {
    // Because cancelable is false, the caller must dismiss this dialog.
    val dialog = MaterialDialog.Builder(context)
        .customView(R.layout.dialog_progress, false)
        .cancelable(false)
        .build()
    // The message is set after build, on the inflated custom view; the safe calls skip it if the
    // view or its TextView is absent.
    dialog.customView?.findViewById<TextView>(R.id.tvProgressText)
            ?.text = context.getString(textId)
    return dialog
}
