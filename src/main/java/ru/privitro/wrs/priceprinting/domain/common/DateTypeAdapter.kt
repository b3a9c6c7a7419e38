/*
 * Gson adapter base class that converts Date values to and from JSON strings. Each subclass
 * supplies a DateFormat, which is passed to the shared format and parseDate helpers.
 */
package ru.privitro.wrs.priceprinting.domain.common

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.util.Date

import ru.privitro.wrs.priceprinting.util.DateFormat
import ru.privitro.wrs.priceprinting.util.format
import ru.privitro.wrs.priceprinting.util.parseDate

abstract class DateTypeAdapter(private val dateFormat: DateFormat) : TypeAdapter<Date?>() {

    /**
     * Writes nothing at all, not even a JSON null, when either the writer or the value is null.
     */
    override fun write(out: JsonWriter?, value: Date?) {
        out?.let {
            value?.let {
                out.value(value.format(dateFormat))
            }
        }
    }

    /**
     * When the reader is null or parsing gives null, this returns the epoch Date(0), so callers
     * never receive a null Date.
     */
    override fun read(input: JsonReader?): Date {
        return input
            ?.nextString()
            ?.let { it.parseDate(dateFormat) }
            ?: Date(0)
    }
}
