/*
 * Jackson serializer that writes a Date as a string in the ISO_WITH_TZ pattern, or writes JSON
 * null when the value is null.
 */
package ru.privitro.wrs.core.net.serializers

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateToISOWithTZSerializer : JsonSerializer<Date>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun serialize(value: Date?, jgen: JsonGenerator, provider: SerializerProvider) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe, and the
        // offset it writes comes from the default zone.
        val sdf = SimpleDateFormat(ISO_WITH_TZ, Locale.getDefault())
        if (value != null) {
            jgen.writeString(sdf.format(value))
        } else {
            jgen.writeNull()
        }
    }
}
