/*
 * Provides string helpers for local codes, an EditText variant that rewrites its own text to the
 * shortened value, and a TextView helper that shows a print task status as an icon plus a label.
 */
package ru.privitro.wrs.priceprinting.util

import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus

private const val MAX_LOCAL_CODE_LENGTH = 7

/**
 * Trims whitespace, then drops leading zeros: "  000123 " gives "123", and "000" gives an empty
 * string.
 */
fun String.truncateLeadingZero(): String = trim().replaceFirst("^0+".toRegex(), "")

/**
 * Always prepends eleven zeros, whatever the length: "123" gives "00000000000123".
 */
fun String.addLeadingZeroForLocalCode(): String = "00000000000$this"

/**
 * Keeps at most the first seven characters: "12345678" gives "1234567", and shorter strings are
 * returned unchanged.
 */
fun String.validateLocalCode(): String =
    if (this.length > MAX_LOCAL_CODE_LENGTH) substring(0, MAX_LOCAL_CODE_LENGTH) else this

/**
 * Returns the shortened text, or null when the EditText itself is null.
 */
fun EditText?.validateLocalCode(textWatcher: TextWatcher): String? {
    return this?.text?.toString()?.validateLocalCode()?.apply {
        // Inside apply, `this` is the shortened String, while the listener calls and `text`
        // resolve to the EditText. Detaching the watcher first keeps this rewrite from firing it
        // again.
        removeTextChangedListener(textWatcher)
        text.replace(0, text.length, this)
        addTextChangedListener(textWatcher)
    }
}

fun TextView.setStatus(status: PrintTaskStatus) {
    when (status) {
        PrintTaskStatus.NEW -> {
            setLeftCompoundDrawable(R.drawable.ic_pp_status_new)
            setText(R.string.pp_status_new)
        }
        PrintTaskStatus.IN_WORK -> {
            setLeftCompoundDrawable(R.drawable.ic_pp_status_in_work)
            setText(R.string.pp_status_in_work)
        }
        PrintTaskStatus.FINISHED -> {
            setLeftCompoundDrawable(R.drawable.ic_pp_status_finished)
            setText(R.string.pp_status_finished)
        }
    }
}

private fun TextView.setLeftCompoundDrawable(@DrawableRes drawableRes: Int) {
    // Sets the drawable in the left slot at its intrinsic size and clears the top, right and
    // bottom slots.
    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableRes), null, null, null)
}
