/*
 * Formats and parses dates by pattern with a new SimpleDateFormat each call, using the default
 * locale and time zone; parsing throws ParseException on text it cannot read.
 */
package ru.privitro.barcode.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

const val SIMPLE_DATE_FORMAT = "dd.MM.yyyy"
const val DATE_WITH_TIME = "dd.MM.yyyy HH:mm"
const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"

fun Date.toString(format: String): String {
    return SimpleDateFormat(format).format(this)
}

@Throws(ParseException::class)
fun dateFromString(stringDate: String, format: String): Date? {
    return SimpleDateFormat(format).parse(stringDate)
}
