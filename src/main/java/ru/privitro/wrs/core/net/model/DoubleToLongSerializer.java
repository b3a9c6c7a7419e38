/*
 * Writes a Double as a whole JSON number through Math.round, which rounds halves upward: 2.5
 * becomes 3 and -2.5 becomes -2, while null stays null.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class DoubleToLongSerializer extends JsonSerializer<Double> {

    @Override
    public void serialize(Double value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        if(value == null) {
            gen.writeNull();
        } else {
            gen.writeNumber(Math.round(value));
        }
    }
}
