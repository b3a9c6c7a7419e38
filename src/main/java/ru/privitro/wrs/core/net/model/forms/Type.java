/*
 * Describes how a question is shown: a uiType string and the offered values, each a
 * PossibleAnswer, under the annotated JSON keys.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class Type implements java.io.Serializable {

    @JsonProperty("uiType")
    private String uiType;

    /**
     * Null when the key is absent.
     */
    @JsonProperty("values")
    private List<PossibleAnswer> values;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public List<PossibleAnswer> getValues() {
        return values;
    }

    public void setValues(List<PossibleAnswer> values) {
        this.values = values;
    }
}
