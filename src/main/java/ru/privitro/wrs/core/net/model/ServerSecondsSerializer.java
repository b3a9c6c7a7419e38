/*
 * Takes local milliseconds and writes server seconds: it adds 10800000, then divides by 1000 with
 * truncation, so 1000000000000 becomes 1000010800 and any sub-second part is dropped.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class ServerSecondsSerializer extends JsonSerializer<Long> {
    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // Null and any value below 300000000000 are written as JSON null instead of a number.
        if(value == null || value < 300000000000L) {
            gen.writeNull();
        } else {
            gen.writeNumber((value + 10800000L) / 1000);
        }
    }
}
