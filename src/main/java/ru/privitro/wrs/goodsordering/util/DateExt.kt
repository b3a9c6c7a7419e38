/*
 * Formats and parses dates with SimpleDateFormat, using the pattern of a DateFormat entry and the
 * device default locale, with ISO8601 as the default. A new formatter is built on every call.
 * getFormattedOrderTime formats two dates as times and places them in a string resource.
 */
package ru.privitro.wrs.goodsordering.util

import android.content.res.Resources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.privitro.wrs.goodsordering.R

private const val FORMAT_DATE = "dd.MM.yyyy"
private const val FORMAT_TIME = "HH:mm"
private const val FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.S'T'ZD"
private const val FORMAT_SUPPLIER_DATE = "yyyyMMdd"
private const val FORMAT_SUPPLIER_TIME = "HHmmss"

fun Date.format(dateFormat: DateFormat = DateFormat.ISO8601): String {
    return SimpleDateFormat(dateFormat.format, Locale.getDefault()).format(this)
}

/**
 * Any parse exception is turned into null, so callers must handle a missing date.
 */
fun String.parseDate(dateFormat: DateFormat = DateFormat.ISO8601): Date? {
    return try {
        SimpleDateFormat(dateFormat.format, Locale.getDefault()).parse(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * Both dates use the HH:mm pattern. For example, 9:05 and 18:30 become the arguments "09:05" and
 * "18:30" of the resource.
 */
fun Resources.getFormattedOrderTime(from: Date, to: Date): String =
    getString(
        R.string.gord_format_order_time,
        from.format(DateFormat.TIME),
        to.format(DateFormat.TIME)
    )
