/*
 * Formats epoch milliseconds as a date string in the device's default locale.
 */
package ru.privitro.wrs.recountgoods.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"

const val DEFAULT_DATE_PATTERN = "dd-MM-yyyy"
const val DEFAULT_SEPARATOR = "-"

/**
 * A non-empty separator replaces every "-" in the pattern, so "." turns "dd-MM-yyyy" into
 * "dd.MM.yyyy". Without a separator the pattern is used as given.
 */
fun Long.toDateString(separator: String = "", pattern: String = DEFAULT_DATE_PATTERN): String {
    var resultPattern = pattern
    if (separator.isNotEmpty()) {
        resultPattern = resultPattern.replace(DEFAULT_SEPARATOR, separator)
    }
    return SimpleDateFormat(resultPattern, Locale.getDefault()).format(Date(this))
}
