/*
 * Reads a JSON number through the parser's long value and widens it to Double, so 42 yields 42.0;
 * longs beyond 2^53 can lose precision in the conversion.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class LongToDoubleDeserializer extends JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return (double) Long.valueOf(p.getLongValue());
    }
}
