/*
 * Formats a Date to text and parses text to a Date, using the pattern and time zone of a
 * DateFormat entry, with VIEW_DATE as the default.
 */
package ru.privitro.wrs.priceprinting.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val API_CREATE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.S"
private const val API_DATE_FORMAT = "dd-MM-yyyy"
private const val VIEW_DATE_FORMAT = "dd.MM.yyyy"
private const val VIEW_DATE_TIME_FORMAT = "dd.MM.yyyy   HH:mm"

fun Date.format(dateFormat: DateFormat = DateFormat.VIEW_DATE): String {
    // A new SimpleDateFormat is built on every call, so no formatter instance is shared between
    // threads.
    val simpleDateFormat =
        SimpleDateFormat(dateFormat.format, Locale.getDefault()).apply { timeZone = dateFormat.timeZone }
    return simpleDateFormat.format(this)
}

fun String.parseDate(dateFormat: DateFormat = DateFormat.VIEW_DATE): Date? {
    return try {
        SimpleDateFormat(dateFormat.format, Locale.getDefault()).apply { timeZone = dateFormat.timeZone }.parse(this)
    } catch (e: Exception) {
        null
    }
}
