package ru.privitro.wrs.supplies.common

import android.text.InputFilter
import android.text.Spanned

class InputFilterRange : InputFilter {
    private var range: IntRange

    constructor(range: IntRange) {
        this.range = range
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): String? {
        // The candidate is the current text with the edited span (dstart..dend) replaced by the
        // new characters; clearing the field is allowed.
        val input = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        if (input.isEmpty()) return null
        // Null keeps the edit and an empty string drops it, so non-numeric or out-of-range input
        // is refused.
        return try {
            if (range.contains(input.toInt())) {
                null
            } else {
                ""
            }
        } catch (e: NumberFormatException) {
            ""
        }
    }

}
