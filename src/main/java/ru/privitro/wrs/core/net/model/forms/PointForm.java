/*
 * A node of a checklist template tree: a point has an id, a name, child points of the same type,
 * questions, an answer and a resolution text. Jackson maps it by the annotated keys. Because
 * points nest through their own list, groups can hold sub-groups to any depth.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class PointForm implements java.io.Serializable {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    /**
     * Self-referencing list, so a walk over the tree recurses here. The list is null when the key
     * is missing.
     */
    @JsonProperty("points")
    private List<PointForm> points;

    @JsonProperty("questions")
    private List<QuestionForm> questions;

    @JsonProperty("answer")
    private AnswerForm answer;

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

    public List<PointForm> getPoints() {
        return points;
    }

    public void setPoints(List<PointForm> points) {
        this.points = points;
    }

    public List<QuestionForm> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionForm> questions) {
        this.questions = questions;
    }

    public AnswerForm getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerForm answer) {
        this.answer = answer;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
