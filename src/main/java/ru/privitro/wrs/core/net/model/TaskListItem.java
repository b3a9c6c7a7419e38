/*
 * Holds one row of a task list as read from JSON. It covers identity and version, texts, and
 * status, task type and user role as plain strings. It also has three dates as Long numbers,
 * attachment and progress counts, parent and child links, a set of flags and a free-form periodic
 * schedule map. TaskListResponse carries a page of these. Every field except cleaning is a wrapper
 * or reference type, so a key missing from the JSON leaves it null.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TaskListItem {

    /**
     * Long id. parentTaskId and childTaskId below are Long too, so match them with equals: == on
     * two boxed Longs compares references and can be false for equal values outside the small
     * cached range.
     */
    @JsonProperty("id")
    private Long id;

    @JsonProperty("version")
    private Integer version;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    /**
     * status, taskType, userRole and level are raw strings, so no value is checked here and
     * callers must match their exact text.
     */
    @JsonProperty("status")
    private String status;

    @JsonProperty("taskType")
    private String taskType;

    @JsonProperty("userRole")
    private String userRole;

    /**
     * createDate, closeDate and deadlineDate are Long numbers with no conversion here; closeDate
     * is null whenever the JSON omits it.
     */
    @JsonProperty("createDate")
    private Long createDate;

    @JsonProperty("closeDate")
    private Long closeDate;

    @JsonProperty("deadlineDate")
    private Long deadlineDate;

    /**
     * attachmentsCount and attachmentsRequired are separate fields and nothing here ties them
     * together. A row with attachmentsRequired true and attachmentsCount 0 is stored as given.
     */
    @JsonProperty("attachmentsCount")
    private Integer attachmentsCount;

    @JsonProperty("attachmentsRequired")
    private Boolean attachmentsRequired;

    @JsonProperty("authorId")
    private Integer authorId;

    @JsonProperty("authorName")
    private String authorName;

    @JsonProperty("executorName")
    private String executorName;

    @JsonProperty("observerName")
    private String observerName;

    /**
     * Integer, while the task ids here are Long.
     */
    @JsonProperty("formId")
    private Integer formId;

    /**
     * totalCount and closedCount are kept as given, and nothing checks that closed stays within
     * total. A caller showing progress such as 3 of 5, which is 60 percent, must first guard
     * against a null or zero total.
     */
    @JsonProperty("totalCount")
    private Integer totalCount;

    @JsonProperty("closedCount")
    private Integer closedCount;

    @JsonProperty("parentTaskId")
    private Long parentTaskId;

    @JsonProperty("childTaskId")
    private Long childTaskId;

    /**
     * Boolean wrapper, null when the key is missing, so test it with Boolean.TRUE.equals rather
     * than unboxing; the same holds for every Boolean flag in this class.
     */
    @JsonProperty("urgent")
    private Boolean urgent;

    @JsonProperty("deadlineByLocalTime")
    private Boolean deadlineByLocalTime;

    /**
     * Long like id; null unless the JSON carries it.
     */
    @JsonProperty("exemplarTaskTemplateId")
    private Long exemplarTaskTemplateId;

    /**
     * The only primitive field here. A missing "cleaning" key leaves false, and the value can
     * never be null, unlike the Boolean flags around it.
     */
    @JsonProperty("cleaning")
    private boolean cleaning;

    @JsonProperty("grouped")
    private Boolean grouped;

    @JsonProperty("escalation")
    private Boolean escalation;

    @JsonProperty("level")
    private String level;

    @JsonProperty("overdue")
    private Boolean overdue;

    /**
     * Integer count kept as given; it is null, not 0, when absent.
     */
    @JsonProperty("overdueResponseCount")
    private Integer overdueResponseCount;

    @JsonProperty("periodic")
    private Boolean periodic;

    /**
     * Values are Object, so the mapper fills them with whatever JSON types arrive. With Jackson's
     * untyped handling, nested objects become maps, arrays become lists, whole numbers become
     * Integer, Long or BigInteger by size, and fractions become Double. Cast each value only after
     * checking its type.
     */
    @JsonProperty("periodicTaskSchedule")
    private java.util.HashMap<String, Object> periodicTaskSchedule;

    @JsonProperty("wasClosedBySystem")
    private Boolean wasClosedBySystem;

    @JsonProperty("galleryProhibited")
    private Boolean galleryProhibited;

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

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    public Long getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Long deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public Integer getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(Integer attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public Boolean getAttachmentsRequired() {
        return attachmentsRequired;
    }

    public void setAttachmentsRequired(Boolean attachmentsRequired) {
        this.attachmentsRequired = attachmentsRequired;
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

    public String getObserverName() {
        return observerName;
    }

    public void setObserverName(String observerName) {
        this.observerName = observerName;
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

    public Long getExemplarTaskTemplateId() {
        return exemplarTaskTemplateId;
    }

    public void setExemplarTaskTemplateId(Long exemplarTaskTemplateId) {
        this.exemplarTaskTemplateId = exemplarTaskTemplateId;
    }

    /**
     * Uses the is prefix with a primitive boolean, the usual bean form for a flag; the Boolean
     * flags use get, except isGalleryProhibited below.
     */
    public boolean isCleaning() {
        return cleaning;
    }

    public void setCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    public Boolean getGrouped() {
        return grouped;
    }

    public void setGrouped(Boolean grouped) {
        this.grouped = grouped;
    }

    public Boolean getEscalation() {
        return escalation;
    }

    public void setEscalation(Boolean escalation) {
        this.escalation = escalation;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Boolean getOverdue() {
        return overdue;
    }

    public void setOverdue(Boolean overdue) {
        this.overdue = overdue;
    }

    public Integer getOverdueResponseCount() {
        return overdueResponseCount;
    }

    public void setOverdueResponseCount(Integer overdueResponseCount) {
        this.overdueResponseCount = overdueResponseCount;
    }

    public Boolean getPeriodic() {
        return periodic;
    }

    public void setPeriodic(Boolean periodic) {
        this.periodic = periodic;
    }

    /**
     * Returns the stored map itself, so changes made through it show in this item.
     */
    public java.util.HashMap<String, Object> getPeriodicTaskSchedule() {
        return periodicTaskSchedule;
    }

    /**
     * Keeps the caller's map reference, with no copy.
     */
    public void setPeriodicTaskSchedule(java.util.HashMap<String, Object> periodicTaskSchedule) {
        this.periodicTaskSchedule = periodicTaskSchedule;
    }

    public Boolean getWasClosedBySystem() {
        return wasClosedBySystem;
    }

    public void setWasClosedBySystem(Boolean wasClosedBySystem) {
        this.wasClosedBySystem = wasClosedBySystem;
    }

    public Boolean isGalleryProhibited() {
        return galleryProhibited;
    }

    public void setGalleryProhibited(Boolean galleryProhibited) {
        this.galleryProhibited = galleryProhibited;
    }
}
