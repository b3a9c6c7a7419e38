/*
 * Writes a local millisecond timestamp for the server by adding 10800000, undoing
 * ServerMillisecondsDeserializer, so 1000000000000 is written as 1000010800000.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class ServerMillisecondsSerializer extends JsonSerializer<Long> {

    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // too small values are treated as no date
        if (value == null || value < 300000000000L) {
            gen.writeNull();
        } else {
            gen.writeNumber(value + 10800000L);
        }
    }
}
