/*
 * Default-locale SimpleDateFormat helpers that format dates and convert date text between
 * patterns.
 */
package ru.privitro.wrs.core.util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val INPUT_DATE_FORMAT = "dd-MM-yyyy"
const val FULL_DATE_FORMAT = "dd.MM.yyyy"

fun getParsedDateString(textDate: String, inputFormat: String, outputFormat: String): String {
    return try {
        val date = SimpleDateFormat(inputFormat, Locale.getDefault()).parse(textDate)
        SimpleDateFormat(outputFormat, Locale.getDefault()).format(date)
    } catch (e: Exception) {
        // If parsing or formatting throws, the input text is returned unchanged.
        textDate
    }
}

fun getStringDate(date: Date, format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(date)
