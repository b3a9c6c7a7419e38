/*
 * Wraps one answer value as a string under the JSON key value, both as an offered option in Type
 * and as a chosen value in AnswerForm.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PossibleAnswer implements java.io.Serializable {

    @JsonProperty("value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
