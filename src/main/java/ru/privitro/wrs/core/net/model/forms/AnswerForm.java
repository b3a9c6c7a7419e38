/*
 * Carries one answer to a checklist question, and Jackson maps it to and from JSON by the
 * annotated keys. It ties a question id and a template instance id to the chosen values and a
 * resolution text.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class AnswerForm implements java.io.Serializable {

    /**
     * Both ids are boxed Integers, so a missing key leaves them null, not 0.
     */
    @JsonProperty("questionId")
    private Integer questionId;

    @JsonProperty("templateInstanceId")
    private Integer templateInstanceId;

    /**
     * A list, so one answer can hold several chosen values, each wrapped in a PossibleAnswer.
     */
    @JsonProperty("value")
    private List<PossibleAnswer> value;

    @JsonProperty("resolution")
    private String resolution;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getTemplateInstanceId() {
        return templateInstanceId;
    }

    public void setTemplateInstanceId(Integer templateInstanceId) {
        this.templateInstanceId = templateInstanceId;
    }

    public List<PossibleAnswer> getValue() {
        return value;
    }

    public void setValue(List<PossibleAnswer> value) {
        this.value = value;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
