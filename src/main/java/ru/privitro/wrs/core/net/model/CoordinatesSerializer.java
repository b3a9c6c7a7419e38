/*
 * Writes a Double coordinate as a JSON number, but writes null both for a missing value and for
 * exactly zero, so a 0.0 coordinate never reaches the output as a number.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class CoordinatesSerializer extends JsonSerializer<Double> {

    @Override
    public void serialize(Double value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        if(value == null || value == 0) {
            gen.writeNull();
        } else {
            gen.writeNumber(value);
        }
    }
}
