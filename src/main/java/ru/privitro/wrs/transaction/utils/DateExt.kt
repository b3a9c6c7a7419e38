/*
 * Formats epoch-millisecond Long values as date strings, optionally swapping the separator inside
 * the date pattern.
 */
package ru.privitro.wrs.transaction.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"

const val DEFAULT_SEPARATOR = "-"

const val DEFAULT_DATE_PATTERN = "dd-MM-yyyy"

/**
 * A non-empty separator replaces every "-" in the pattern, so "." with the default pattern gives
 * "dd.MM.yyyy"; an empty separator keeps the pattern unchanged.
 */
fun Long.toDateString(separator: String = "", pattern: String = DEFAULT_DATE_PATTERN): String =
    DEFAULT_SEPARATOR.takeIf { separator.isNotEmpty() }?.let { pattern.replace(DEFAULT_SEPARATOR, separator) }.run {
        SimpleDateFormat(this ?: pattern, Locale.getDefault()).format(Date(this@toDateString))
    }
