/*
 * Request body that wraps the changed task form answers, each an id with its new value, under the
 * JSON key answers.
 */
package ru.privitro.wrs.core.net.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class TaskFormUpdateEntity {

    @JsonProperty("answers")
    private List<TaskFormUpdateAnswerEntity> answers;

    /**
     * The empty constructor is for Jackson, and answers then stays null.
     */
    public TaskFormUpdateEntity() {
    }

    public TaskFormUpdateEntity(List<TaskFormUpdateAnswerEntity> answers) {
        this.answers = answers;
    }

    public List<TaskFormUpdateAnswerEntity> getAnswers() {
        return answers;
    }

    public void setAnswers(List<TaskFormUpdateAnswerEntity> answers) {
        this.answers = answers;
    }
}
