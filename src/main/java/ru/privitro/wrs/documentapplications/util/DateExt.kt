/*
 * Formats Date values as text using the device's default locale.
 */
package ru.privitro.wrs.documentapplications.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DATE_PATTERN = "dd.MM.yyyy"
const val RFC_DATE_PATTERN = "yyyyMMdd"

/**
 * A null date gives a placeholder. Otherwise the year has two digits, for example 5 March 2024
 * becomes 05.03.24, unlike the four digits of DATE_PATTERN.
 */
fun Date?.toCalendarDate(): String {
    return if (this == null) {
        "__.__.__"
    } else {
        with(SimpleDateFormat("dd.MM.yy", Locale.getDefault())) {
            this.format(this@toCalendarDate)
        }
    }
}

fun Date.formatToPattern(pattern: String): String {
    return with(SimpleDateFormat(pattern, Locale.getDefault())) {
        format(this@formatToPattern)
    }
}
