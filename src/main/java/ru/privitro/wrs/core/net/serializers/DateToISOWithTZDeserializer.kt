/*
 * Jackson deserializer that turns a JSON string into a Date, giving null for empty text or for
 * text that does not parse.
 */
package ru.privitro.wrs.core.net.serializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateToISOWithTZDeserializer : JsonDeserializer<Date>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): Date? {
        return if (!jp.text.isNullOrEmpty()) {
            // The pattern has no milliseconds or offset, so parse(String) reads only the matching
            // leading part and takes the time in the default zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            try {
                sdf.parse(jp.text)
            } catch (e: ParseException) {
                // A parse failure is printed and turns into null rather than propagating.
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }
}
