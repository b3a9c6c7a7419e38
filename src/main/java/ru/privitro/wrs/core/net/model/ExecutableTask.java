/*
 * Carries one task as received from the server: Jackson fills the annotated private fields and
 * callers read them through getters. Several fields, such as the comment, attachment counts, form
 * data and goods lists, also have setters, so the object can be changed after it is read. The
 * rights to close the task or return it to execution come from the nested RoutedTaskPermissions
 * and are exposed as getters that fall back to false.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.privitro.wrs.core.net.model.tasks.GoodWithLeftoverResponse;
import ru.privitro.wrs.core.net.model.tasks.SimpleTask;

public class ExecutableTask extends AModel {

    /**
     * Boxed, so it stays null until the server supplies an id or setId is called.
     */
    @JsonProperty("id")
    private Integer id = null;

    @JsonProperty("version")
    private Integer version = null;

    /**
     * The empty-string default survives only when the key is absent; an explicit JSON null still
     * sets null, so callers should not assume a non-null string.
     */
    @JsonProperty("status")
    private String status = "";

    @JsonProperty("executorId")
    private Integer executorId = null;

    @JsonProperty("executorName")
    private String executorName = "";

    @JsonProperty("region")
    private String region = "";

    @JsonProperty("division")
    private String division = "";

    /**
     * Has no default, so it is null when the server omits it, and unboxing it to boolean would
     * then throw NullPointerException.
     */
    @JsonProperty("overdue")
    private Boolean overdue;

    @JsonProperty("observerId")
    private Integer observerId = null;

    @JsonProperty("observerName")
    private String observerName = "";

    /**
     * startDate, deadlineDate and closeDate keep the Long values Jackson reads, with no conversion
     * in this class.
     */
    @JsonProperty("startDate")
    private Long startDate;

    @JsonProperty("deadlineDate")
    private Long deadlineDate;

    @JsonProperty("closeDate")
    private Long closeDate;


    @JsonProperty("comment")
    private String comment = "";

    @JsonProperty("attachmentsCount")
    private Integer attachmentsCount;

    @JsonProperty("minAttachmentsCount")
    private Integer minAttachmentsCount;

    @JsonProperty("executorsCommentRequired")
    private Boolean executorsCommentRequired;

    /**
     * May be null; getCanClose and getCanReturnToExecution treat a missing object as no
     * permission.
     */
    @JsonProperty("routedTaskPermissions")
    private RoutedTaskPermissions routedTaskPermissions;

    @JsonProperty("formId")
    private Integer formId;

    @JsonProperty("shopId")
    private String shopId;

    @JsonProperty("shopName")
    private String shopName;

    /**
     * goods, equipments and unsoldGoods hold the lists as deserialized and are handed out and
     * replaced by reference.
     */
    @JsonProperty("goods")
    private List<GoodWithLeftoverResponse> goods;

    @JsonProperty("childTask")
    private SimpleTask childTask;

    @JsonProperty("supervisorComment")
    private String supervisorComment;

    @JsonProperty("formResult")
    private Double formResult;

    @JsonProperty("equipments")
    private List<EquipmentResponse> equipments;

    @JsonProperty("unsoldGoods")
    private List<UnsoldGoodResponse> unsoldGoods;






    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getVersion() { return version; }

    public String getStatus() { return status; }

    public Integer getExecutorId() { return executorId; }

    public String getExecutorName() { return executorName; }

    public String getRegion() { return region; }

    public String getDivision() { return division; }

    public Boolean getOverdue() { return overdue; }

    public Integer getObserverId() { return observerId; }

    public String getObserverName() { return observerName; }

    public Long getStartDate() { return startDate; }

    public Long getCloseDate() { return closeDate; }


    public String getComment() { return comment; }

    public void setComment(String comment) { this.comment = comment; }

    /**
     * Returns the boxed value, so it is null if the server never sent a count, even though the
     * setter only takes an int.
     */
    public Integer getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public Integer getMinAttachmentsCount() {return minAttachmentsCount;}

    public void setMinAttachmentsCount(int minAttachmentsCount) {this.minAttachmentsCount = minAttachmentsCount;}

    public Boolean getExecutorsCommentRequired() {return executorsCommentRequired;}

    public void setExecutorsCommentRequired(Boolean executorsCommentRequired) {this.executorsCommentRequired = executorsCommentRequired;}

    /**
     * Returns false when routedTaskPermissions is null and otherwise delegates to it; getCanClose
     * follows the same rule.
     */
    public Boolean getCanReturnToExecution() {
        return routedTaskPermissions == null ? false : routedTaskPermissions.getCanReturnToExecution();
    }

    public Boolean getCanClose() {
        return routedTaskPermissions == null ? false : routedTaskPermissions.getCanClose();
    }

    public Integer getFormId() {
        return formId;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<GoodWithLeftoverResponse> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodWithLeftoverResponse> goods) {
        this.goods = goods;
    }

    public SimpleTask getChildTask() {
        return childTask;
    }

    public void setChildTask(SimpleTask childTask) {
        this.childTask = childTask;
    }

    public String getSupervisorComment() {
        return supervisorComment;
    }

    public void setSupervisorComment(String supervisorComment) {
        this.supervisorComment = supervisorComment;
    }

    public Double getFormResult() {
        return formResult;
    }

    public void setFormResult(Double formResult) {
        this.formResult = formResult;
    }

    public List<UnsoldGoodResponse> getUnsoldGoods() {
        return unsoldGoods;
    }

    public void setUnsoldGoods(List<UnsoldGoodResponse> unsoldGoods) {
        this.unsoldGoods = unsoldGoods;
    }

    /**
     * Prints every field except deadlineDate, goods, equipments and unsoldGoods, quoting the
     * string fields; nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "ExecutableTask{" +
                "id=" + id +
                ", version=" + version +
                ", status='" + status + '\'' +
                ", executorId=" + executorId +
                ", executorName='" + executorName + '\'' +
                ", region='" + region + '\'' +
                ", division='" + division + '\'' +
                ", overdue=" + overdue +
                ", observerId=" + observerId +
                ", observerName='" + observerName + '\'' +
                ", startDate=" + startDate +
                ", closeDate=" + closeDate +
                ", comment='" + comment + '\'' +
                ", attachmentsCount=" + attachmentsCount +
                ", minAttachmentsCount=" + minAttachmentsCount +
                ", executorsCommentRequired=" + executorsCommentRequired +
                ", routedTaskPermissions=" + routedTaskPermissions +
                ", formId=" + formId +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", childTask=" + childTask +
                ", supervisorComment='" + supervisorComment + '\'' +
                ", formResult=" + formResult +
                '}';
    }

    public List<EquipmentResponse> getEquipments() {
        return equipments;
    }

    public void setEquipments(List<EquipmentResponse> equipments) {
        this.equipments = equipments;
    }

    public Long getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Long deadlineDate) {
        this.deadlineDate = deadlineDate;
    }
}
