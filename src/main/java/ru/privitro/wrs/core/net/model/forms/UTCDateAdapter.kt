/*
 * Converts Date values to and from UTC strings for Gson, keeping milliseconds and a literal Z
 * suffix.
 */
package ru.privitro.wrs.core.net.model.forms

import android.annotation.SuppressLint
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UTCDateAdapter : TypeAdapter<Date>() {

    @SuppressLint("SimpleDateFormat")
    val DATE_PATTERN_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * Each call builds a new formatter pinned to UTC, so no SimpleDateFormat instance is shared
     * between calls.
     */
    @SuppressLint("SimpleDateFormat")
    private fun createFormatter() = SimpleDateFormat(DATE_PATTERN_UTC, Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }


    override fun write(writer: JsonWriter?, value: Date?) {
        value?.let {
            writer?.value(createFormatter().format(it))
        } ?: writer?.nullValue()
    }

    override fun read(reader: JsonReader?): Date? {
        return try {
        // A string that does not match the pattern gives null, not an exception, and a null reader
        // also returns null.
        createFormatter().parse(reader?.nextString() ?: return null)
    } catch (e: ParseException) {
        null
    }
    }
}
