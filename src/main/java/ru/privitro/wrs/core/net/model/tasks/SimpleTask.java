/*
 * A task as the server describes it: id and version, name and description, status, type and the
 * user's role, three dates, counts, author and executor, a form id, parent and child task ids, and
 * two flags. Jackson fills each field from the key in its annotation and writes it back the same
 * way. Object fields are null when a key is missing, while attachmentsCount is a primitive int and
 * reads as 0 instead.
 */
package ru.privitro.wrs.core.net.model.tasks;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Date;

public class SimpleTask {

    @JsonProperty("id")
    private Long id;

    /**
     * An Integer, like VersionBody.version and Version.version, so the value can be passed to
     * either without conversion.
     */
    @JsonProperty("version")
    private Integer version;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    /**
     * Status, type and userRole are kept as raw strings, so a value the app has no constant for
     * still deserializes without error.
     */
    @JsonProperty("status")
    private String status;

    @JsonProperty("type")
    private String type;

    @JsonProperty("userRole")
    private String userRole;

    /**
     * The three dates are java.util.Date, and their JSON format follows the mapper's date
     * settings, not anything declared here.
     */
    @JsonProperty("createDate")
    private Date createDate;

    @JsonProperty("closeDate")
    private Date closeDate;

    @JsonProperty("deadlineDate")
    private Date deadlineDate;

    /**
     * Zero attachments and a missing key both read as 0 here.
     */
    @JsonProperty("attachmentsCount")
    private int attachmentsCount;

    @JsonProperty("authorId")
    private Integer authorId;

    @JsonProperty("authorName")
    private String authorName;

    @JsonProperty("executorName")
    private String executorName;

    @JsonProperty("formId")
    private Integer formId;

    /**
     * Boxed counts that stay null when the key is absent. A share such as closedCount over
     * totalCount, for example 3 of 4, needs both values non-null and a total above 0.
     */
    @JsonProperty("totalCount")
    private Integer totalCount;

    @JsonProperty("closedCount")
    private Integer closedCount;

    /**
     * Links to other tasks by Long id. Each is null when there is no link or the key is missing.
     */
    @JsonProperty("parentTaskId")
    private Long parentTaskId;

    @JsonProperty("childTaskId")
    private Long childTaskId;

    /**
     * A Boolean wrapper, so null (absent) differs from false, and unboxing a null value in a
     * condition throws NullPointerException.
     */
    @JsonProperty("urgent")
    private Boolean urgent;

    /**
     * A wrapper with the same null case as urgent.
     */
    @JsonProperty("deadlineByLocalTime")
    private Boolean deadlineByLocalTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    public Date getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public Integer getFormId() {
        return formId;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getClosedCount() {
        return closedCount;
    }

    public void setClosedCount(Integer closedCount) {
        this.closedCount = closedCount;
    }

    public Long getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(Long parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public Long getChildTaskId() {
        return childTaskId;
    }

    public void setChildTaskId(Long childTaskId) {
        this.childTaskId = childTaskId;
    }

    public Boolean getUrgent() {
        return urgent;
    }

    public void setUrgent(Boolean urgent) {
        this.urgent = urgent;
    }

    public Boolean getDeadlineByLocalTime() {
        return deadlineByLocalTime;
    }

    public void setDeadlineByLocalTime(Boolean deadlineByLocalTime) {
        this.deadlineByLocalTime = deadlineByLocalTime;
    }
}
