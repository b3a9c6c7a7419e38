/*
 * Carries an Integer version, a comment, start and finish dates and a Long child task id, each
 * under the JSON key of the same name. toString prints all five on one line.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Date;

public class TaskUpdateBody {

    @JsonProperty("version")
    private Integer version;

    @JsonProperty("comment")
    private String comment;

    /**
     * java.util.Date, unlike the Long dates of Task and TaskListItem, so its JSON form depends on
     * the mapper's date settings; finishDate below is the same.
     */
    @JsonProperty("startDate")
    private Date startDate;

    @JsonProperty("finishDate")
    private Date finishDate;

    @JsonProperty("childTaskId")
    private Long childTaskId;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Long getChildTaskId() {
        return childTaskId;
    }

    public void setChildTaskId(Long childTaskId) {
        this.childTaskId = childTaskId;
    }

    @Override
    public String toString() {
        // A null comment prints as 'null' inside the quotes, and the dates print through
        // Date.toString in the default time zone.
        return "TaskUpdateBody{version=" + version + ", comment='" + comment + "', startDate=" + startDate
                + ", finishDate=" + finishDate + ", childTaskId=" + childTaskId + "}";
    }
}
