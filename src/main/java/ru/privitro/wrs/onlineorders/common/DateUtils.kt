/*
 * Turns a timestamp string in the input pattern into a day.month.year string. Input that cannot be
 * parsed is returned unchanged.
 */
package ru.privitro.wrs.onlineorders.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

private const val DATE_FORMAT_INPUT: String = "yyyy-MM-dd' 'HH:mm:ss"

private const val DATE_FORMAT_SIMPLE: String = "dd.MM.yyyy"

fun getFormattedDate(date: String): String {
    // This is the fallback result, so unparseable input comes back exactly as it was given.
    var formattedDate = date
    try {
        val dateFmt = SimpleDateFormat(DATE_FORMAT_INPUT, Locale.getDefault())
        val d = dateFmt.parse(date)
        if (d != null) {
            val f = SimpleDateFormat(DATE_FORMAT_SIMPLE, Locale.getDefault()).format(d)
            if (f != null) {
                formattedDate = f
            }
        }
    } catch (e: ParseException) {
        //do nothing
    }
    return formattedDate
}
