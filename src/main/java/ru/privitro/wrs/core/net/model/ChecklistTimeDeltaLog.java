/*
 * Records one time-shift entry for a checklist: a Long id, a version string, an Integer delta and
 * a user string, each under the JSON key of the same name. It is built whole through the
 * four-argument constructor, or field by field through setters.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChecklistTimeDeltaLog {

    @JsonProperty("checklistId")
    private Long checklistId;

    @JsonProperty("version")
    private String version;

    /**
     * Integer wrapper, so a missing "timeShiftDelta" leaves null; unbox it only after a check.
     */
    @JsonProperty("timeShiftDelta")
    private Integer timeShiftDelta;

    @JsonProperty("user")
    private String user;

    /**
     * Needed by a JSON mapper that creates an empty instance before calling the setters.
     */
    public ChecklistTimeDeltaLog() {
    }

    public ChecklistTimeDeltaLog(Long checklistId, String version, Integer timeShiftDelta, String user) {
        this.checklistId = checklistId;
        this.version = version;
        this.timeShiftDelta = timeShiftDelta;
        this.user = user;
    }

    public Long getChecklistId() {
        return checklistId;
    }

    public void setChecklistId(Long checklistId) {
        this.checklistId = checklistId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getTimeShiftDelta() {
        return timeShiftDelta;
    }

    public void setTimeShiftDelta(Integer timeShiftDelta) {
        this.timeShiftDelta = timeShiftDelta;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
