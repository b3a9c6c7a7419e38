/*
 * Holds one equipment entry read from JSON: a Long code, a name, a Long value and a comment. Each
 * sits under the key of the same name and is null when that key is absent.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EquipmentResponse {

    @JsonProperty("code")
    private Long code;

    @JsonProperty("name")
    private String name;

    /**
     * Long wrapper; unboxing a missing value throws, so check for null before any arithmetic.
     */
    @JsonProperty("value")
    private Long value;

    @JsonProperty("comment")
    private String comment;

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
