/*
 * Holds a record's id, its version number and an overdue flag, filled by Jackson from the JSON
 * keys named in the annotations.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Version {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("version")
    private Integer version;

    /**
     * A Boolean wrapper, so it stays null when the key is absent rather than reading as false.
     */
    @JsonProperty("overdue")
    private Boolean overdue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Boolean getOverdue() {
        return overdue;
    }

    public void setOverdue(Boolean overdue) {
        this.overdue = overdue;
    }
}
