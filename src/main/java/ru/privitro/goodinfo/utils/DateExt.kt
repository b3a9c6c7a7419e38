/*
 * Formats and parses dates with SimpleDateFormat in the default locale, making a new formatter on
 * each call. Parsing throws ParseException when the text doesn't fit the pattern.
 */
package ru.privitro.goodinfo.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val SIMPLE_DATE_FORMAT = "dd.MM.yyyy"
const val DATE_WITH_TIME = "dd.MM.yyyy HH:mm"
const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"

fun Date.toString(format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(this)

fun dateFromString(stringDate: String, format: String): Date =
    SimpleDateFormat(format, Locale.getDefault()).parse(stringDate)
