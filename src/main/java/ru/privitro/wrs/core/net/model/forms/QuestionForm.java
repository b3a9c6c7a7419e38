/*
 * Describes one checklist question: its name, a Type giving the UI kind and offered values, the
 * current AnswerForm, visibility rules, two flags and a resolution text. Jackson maps each field
 * to the key in its annotation.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class QuestionForm implements java.io.Serializable {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("type")
    private Type type;

    @JsonProperty("answer")
    private AnswerForm answer;

    /**
     * Each entry names another question by id together with a list of string values, and the list
     * is null when the key is absent.
     */
    @JsonProperty("visibility")
    private List<VisibilityQuestion> visibility;

    /**
     * The required and autocalculated flags are primitive booleans, so a missing key reads as
     * false, while the object fields above stay null.
     */
    @JsonProperty("required")
    private boolean required;

    @JsonProperty("autocalculated")
    private boolean autocalculated;

    @JsonProperty("resolution")
    private String resolution;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public AnswerForm getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerForm answer) {
        this.answer = answer;
    }

    public List<VisibilityQuestion> getVisibility() {
        return visibility;
    }

    public void setVisibility(List<VisibilityQuestion> visibility) {
        this.visibility = visibility;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isAutocalculated() {
        return autocalculated;
    }

    public void setAutocalculated(boolean autocalculated) {
        this.autocalculated = autocalculated;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
