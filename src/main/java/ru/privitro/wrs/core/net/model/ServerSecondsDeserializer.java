/*
 * Reads a server timestamp in seconds and returns local milliseconds: it subtracts 10800 seconds,
 * then multiplies by 1000, so 1000010800 becomes 1000000000000.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class ServerSecondsDeserializer extends JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // server seconds are shifted by 3 hours
        return (Long.valueOf(p.getLongValue()) - 10800L) * 1000;
    }
}
