/*
 * One visibility rule of a question: a rule id, the id of another question and the string values
 * tied to it, mapped by Jackson under the annotated keys.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class VisibilityQuestion implements java.io.Serializable {

    @JsonProperty("id")
    private Integer id;

    /**
     * A primitive int, so a missing key reads as 0 while id stays null.
     */
    @JsonProperty("questionId")
    private int questionId;

    @JsonProperty("values")
    private List<String> values;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
