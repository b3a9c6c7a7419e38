/*
 * Holds the single "message" string of an error body; it is null when the JSON lacks that key.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ManualTaskError {

    @JsonProperty("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
