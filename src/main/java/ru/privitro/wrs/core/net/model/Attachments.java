/*
 * Holds an attachment's owner id, type and value, which Jackson maps through the @JsonProperty
 * names on private fields with plain getters and setters. Any field is null when its key is
 * absent.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Attachments {

    @JsonProperty("ownerId")
    private Long ownerId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("value")
    private String value;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
