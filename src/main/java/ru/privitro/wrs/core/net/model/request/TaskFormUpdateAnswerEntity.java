package ru.privitro.wrs.core.net.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One answer of a task form as it is saved: the answer's id and its new value.
 */
public class TaskFormUpdateAnswerEntity {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("value")
    private String value;

    public TaskFormUpdateAnswerEntity(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
