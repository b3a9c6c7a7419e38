/*
 * Converts Date values to and from JSON strings for Gson, using the DATE_ADAPTER pattern in both
 * directions. Reading never returns null.
 */
package ru.privitro.wrs.support.domain.common

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Date
import ru.privitro.wrs.support.util.DateFormat
import ru.privitro.wrs.support.util.format
import ru.privitro.wrs.support.util.parseDate

class DateTypeAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter?, value: Date?) {
        // No token is written when either the writer or the date is null.
        if (value != null && out != null) {
            val dateStr = value.format(DateFormat.DATE_ADAPTER)
            out.value(dateStr)
        }
    }

    override fun read(input: JsonReader?): Date {
        val d: String? = input?.nextString()
        val date: Date? = d?.parseDate(DateFormat.DATE_ADAPTER)

        // When the reader is null or parseDate yields null, the result is Date(0), the Unix epoch.
        return date ?: Date(0)
    }
}
