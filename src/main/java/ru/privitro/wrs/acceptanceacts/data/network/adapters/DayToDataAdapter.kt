/*
 * Formats and parses @DayDate-qualified Date fields as day-month-year strings in the given locale,
 * and passes nulls through unchanged.
 */
package ru.privitro.wrs.acceptanceacts.data.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DayToDataAdapter(locale: Locale) {
    private val format = SimpleDateFormat("dd-MM-yyyy", locale)

    /**
     * SimpleDateFormat is not thread-safe, so both directions lock on the one shared instance.
     */
    @ToJson fun toJson(@DayDate date: Date?): String? = date?.let { synchronized(format) { format.format(it) } }
    @FromJson @DayDate fun fromJson(string: String?): Date? = string?.let { synchronized(format) { format.parse(it) } }
}
