/*
 * Converts between Date and String using a pattern picked from DateFormat, defaulting to day,
 * month name and year. Each call builds its own SimpleDateFormat with the device locale, so no
 * formatter instance is shared between calls and month names follow the current language.
 */
package ru.privitro.wrs.support.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DATE_ADAPTER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
private const val ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
private const val JIRA_DATE_FORMAT = "yyyy-MM-dd"
private const val VIEW_DATE_FORMAT = "dd MMMM"
private const val VIEW_DATE_FORMAT_YEAR = "dd MMMM yyyy"


fun Date.format(dateFormat: DateFormat = DateFormat.VIEW_YEAR): String {
    val simpleDateFormat = SimpleDateFormat(dateFormat.format, Locale.getDefault())
    return simpleDateFormat.format(this)
}

/**
 * Any parse failure, including text that does not match the pattern, is caught and turned into
 * null.
 */
fun String.parseDate(dateFormat: DateFormat = DateFormat.VIEW_YEAR): Date? {
    try {
        val simpleDateFormat = SimpleDateFormat(dateFormat.format, Locale.getDefault())
        return simpleDateFormat.parse(this)
    } catch (e: Exception) {
        return null
    }
}
