/*
 * Carries an Integer version and a supervisor comment under the JSON keys "version" and
 * "supervisorComment". Both are null until set, and the version has the same type as Task's
 * Integer version.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChildTaskReturnBody {

    @JsonProperty("version")
    private Integer version;

    @JsonProperty("supervisorComment")
    private String supervisorComment;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getSupervisorComment() {
        return supervisorComment;
    }

    public void setSupervisorComment(String supervisorComment) {
        this.supervisorComment = supervisorComment;
    }
}
