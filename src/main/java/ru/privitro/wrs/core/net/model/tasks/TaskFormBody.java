/*
 * Request body for creating a task. It carries the name and description, the type, the urgency,
 * local codes, equipment, attachment and comment rules, a template id, the notification type,
 * dates, shops, role and users. Jackson writes each field under its annotated key. Dates and the
 * time travel as plain strings, so the caller must format them before setting them.
 */
package ru.privitro.wrs.core.net.model.tasks;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import ru.privitro.wrs.core.net.model.EquipmentRequest;

public class TaskFormBody {

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("taskType")
    private String taskType;

    /**
     * A wrapper that Jackson writes as JSON null if left unset, unless the mapper is set to skip
     * nulls.
     */
    @JsonProperty("urgent")
    private Boolean urgent;

    /**
     * An unset list is null, and an empty list is sent as [].
     */
    @JsonProperty("localCodes")
    private List<String> localCodes;

    @JsonProperty("equipments")
    private List<EquipmentRequest> equipments;

    /**
     * Holds the value that TaskTemplate keeps under a different key, minAttachCount, so copying
     * between the two must map the names by hand.
     */
    @JsonProperty("minAttachmentsCount")
    private Integer minAttachmentsCount;

    /**
     * A Boolean wrapper, while TaskTemplate.commentRequired is a primitive boolean, so a value
     * copied from a template is autoboxed and never null.
     */
    @JsonProperty("commentRequired")
    private Boolean commentRequired;

    /**
     * A Long, the same type as TaskTemplate.id.
     */
    @JsonProperty("templateId")
    private Long templateId;

    /**
     * A raw string. TaskTemplate reads its own notifyType through NotifTypeE, whose texts are
     * spelled like weekly rather than the constant name WEEKLY.
     */
    @JsonProperty("notifyType")
    private String notifyType;

    /**
     * Plain strings, unlike the Date fields of SimpleTask, so no date conversion happens here.
     */
    @JsonProperty("planDate")
    private String planDate;

    @JsonProperty("deadlineDate")
    private String deadlineDate;

    @JsonProperty("deadlineTime")
    private String deadlineTime;

    /**
     * Integer ids, the same element type as DependentShops.userIds, so such lists can be passed
     * straight in.
     */
    @JsonProperty("shopIds")
    private List<Integer> shopIds;

    @JsonProperty("role")
    private String role;

    @JsonProperty("userIds")
    private List<Integer> userIds;

    /**
     * A wrapper with the same name and key as SimpleTask.deadlineByLocalTime.
     */
    @JsonProperty("deadlineByLocalTime")
    private Boolean deadlineByLocalTime;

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

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Boolean getUrgent() {
        return urgent;
    }

    public void setUrgent(Boolean urgent) {
        this.urgent = urgent;
    }

    public List<String> getLocalCodes() {
        return localCodes;
    }

    public void setLocalCodes(List<String> localCodes) {
        this.localCodes = localCodes;
    }

    public List<EquipmentRequest> getEquipments() {
        return equipments;
    }

    public void setEquipments(List<EquipmentRequest> equipments) {
        this.equipments = equipments;
    }

    public Integer getMinAttachmentsCount() {
        return minAttachmentsCount;
    }

    public void setMinAttachmentsCount(Integer minAttachmentsCount) {
        this.minAttachmentsCount = minAttachmentsCount;
    }

    public Boolean getCommentRequired() {
        return commentRequired;
    }

    public void setCommentRequired(Boolean commentRequired) {
        this.commentRequired = commentRequired;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(String deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public List<Integer> getShopIds() {
        return shopIds;
    }

    public void setShopIds(List<Integer> shopIds) {
        this.shopIds = shopIds;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public Boolean getDeadlineByLocalTime() {
        return deadlineByLocalTime;
    }

    public void setDeadlineByLocalTime(Boolean deadlineByLocalTime) {
        this.deadlineByLocalTime = deadlineByLocalTime;
    }
}
