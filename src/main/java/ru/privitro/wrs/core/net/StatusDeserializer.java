/*
 * Reads a status field into an Integer, accepting either a numeric string or a TaskState name,
 * which becomes that constant's ordinal.
 */
package ru.privitro.wrs.core.net;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class StatusDeserializer extends JsonDeserializer<Integer> {

    public enum TaskState {
        OPEN("OPEN"),
        IN_PROGRESS("IN_PROGRESS"),
        CLOSED("CLOSED");

        private String text;

        TaskState(String text) {
            this.text = text;
        }
    }

    /**
     * "2" gives 2 and "IN_PROGRESS" gives 1; text matching no constant makes valueOf throw
     * IllegalArgumentException, and reordering TaskState changes the numbers produced.
     */
    @Override
    public Integer deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Declared before the try so the catch block can reuse the text.
        String text = null;
        try {
            text = p.getText();
            return Integer.parseInt(text) ;
        } catch (NumberFormatException ex) {
            return TaskState.valueOf(text).ordinal();
        }

    }

}
