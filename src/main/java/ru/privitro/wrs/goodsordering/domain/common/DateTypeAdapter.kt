/*
 * An abstract Gson adapter that writes and reads Date values as strings in the format its subclass
 * passes in.
 */
package ru.privitro.wrs.goodsordering.domain.common

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Date
import ru.privitro.wrs.goodsordering.util.DateFormat
import ru.privitro.wrs.goodsordering.util.format
import ru.privitro.wrs.goodsordering.util.parseDate

abstract class DateTypeAdapter(private val dateFormat: DateFormat): TypeAdapter<Date>(){
    override fun write(out: JsonWriter?, value: Date?) {
        if (value != null)
            out?.value(value.format(dateFormat))
    }

    override fun read(input: JsonReader?): Date {
        // A null reader or a null result from parseDate yields Date(0), the epoch, rather than
        // null.
        return input?.nextString()?.let { s -> s.parseDate(dateFormat) } ?: Date(0)
    }
}
