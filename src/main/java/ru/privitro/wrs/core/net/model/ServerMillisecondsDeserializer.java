/*
 * Converts a server millisecond timestamp to local milliseconds by subtracting 10800000, undoing
 * ServerMillisecondsSerializer: 1000010800000 reads as 1000000000000.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class ServerMillisecondsDeserializer extends JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // server time is shifted by 3 hours
        return Long.valueOf(p.getLongValue()) - 10800000L;
    }
}
