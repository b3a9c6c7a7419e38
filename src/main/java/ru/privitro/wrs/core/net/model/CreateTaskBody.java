/*
 * Holds the JSON request body for creating a task, which Jackson writes from the annotated fields.
 * Callers fill it through setters, and setExecutors builds the nested Executors object from the
 * target id lists, role and company flag. Fields left unset keep their defaults, so an untouched
 * body sends an empty name and description, taskType COMMON, no minimum attachments and a required
 * executor comment.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateTaskBody extends AModel {

    @JsonProperty("name")
    private String name = "";

    @JsonProperty("description")
    private String description = "";

    @JsonProperty("deadlineDate")
    private Long deadlineDate = null;

    /**
     * Not written to JSON; it is only kept on the object so callers can read it back through
     * getAttachments.
     */
    @JsonIgnore
    private ArrayList<Attachments> attachments;

    /**
     * The explicit property name keeps the is prefix in the JSON key; prohibitGallery is the only
     * setter for this flag.
     */
    @JsonProperty("isLoadPhotoFromGalleryProhibited")
    private boolean isLoadPhotoFromGalleryProhibited = false;

    @JsonProperty("priority")
    private Integer priority = null;

    /**
     * Stays null until setExecutors is called.
     */
    @JsonProperty("executors")
    private Executors executors;

    @JsonProperty("notificationPeriod")
    private String notificationPeriod = null;

    @JsonProperty("minAttachmentsCount")
    private int minAttachmentsCount = 0;

    @JsonProperty("executorsCommentRequired")
    private Boolean executorsCommentRequired = true;

    @JsonProperty("taskType")
    private String taskType = "COMMON";

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeadlineDate(Long deadlineDate) {
        this.deadlineDate = deadlineDate;
    }


    public ArrayList<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<Attachments> attachments) {
        this.attachments = attachments;
    }

    public void setNotificationPeriod(String notificationPeriod) {
        this.notificationPeriod = notificationPeriod;
    }

    /**
     * Each call replaces the previous Executors object. The lists are stored by reference, not
     * copied, so later changes to them show up when the body is serialized.
     */
    public void setExecutors(ArrayList<Integer> shopIds,
                             ArrayList<Integer> regionIds,
                             ArrayList<Integer> divisionIds,
                             ArrayList<Integer> taskManagerIds,
                             String executorRole,
                             boolean allCompanySelected) {
        executors = new Executors(shopIds, regionIds, divisionIds, taskManagerIds, executorRole, allCompanySelected);
    }

    public void setMinAttachmentsCount(int minAttachmentsCount) {this.minAttachmentsCount = minAttachmentsCount;}

    public void setExecutorsCommentRequired(boolean executorsCommentRequired) {this.executorsCommentRequired = executorsCommentRequired;}

    public void setTaskType(String taskType) {this.taskType = taskType;}

    /**
     * Sent together with periodicTaskSchedule; that map is stored as given and written entry by
     * entry, so its values must be types Jackson can serialize.
     */
    @JsonProperty("periodic")
    private boolean periodic = false;

    public void setPeriodic(boolean periodic) {this.periodic = periodic;}

    @JsonProperty("periodicTaskSchedule")
    private HashMap<String, Object> periodicTaskSchedule;

    public void setPeriodicTaskSchedule(HashMap<String, Object> periodicTaskSchedule) {this.periodicTaskSchedule = periodicTaskSchedule;}

    public void prohibitGallery(boolean prohibit) {this.isLoadPhotoFromGalleryProhibited = prohibit;}

    /**
     * A non-static inner class whose public fields Jackson writes directly as the executors
     * object, with every list and the role passed through as given, nulls included.
     */
    public class Executors {
        public ArrayList<Integer> shopIds;
        public ArrayList<Integer> regionIds;
        public ArrayList<Integer> divisionIds;
        public ArrayList<Integer> taskManagerIds;
        public String executorRole;
        public boolean allCompanySelected;

        public Executors(ArrayList<Integer> shopIds, ArrayList<Integer> regionIds, ArrayList<Integer> divisionIds, ArrayList<Integer> taskManagerIds, String executorRole, boolean allCompanySelected){
            this.shopIds = shopIds;
            this.regionIds = regionIds;
            this.divisionIds = divisionIds;
            this.taskManagerIds = taskManagerIds;
            this.executorRole = executorRole;
            this.allCompanySelected = allCompanySelected;
        }
    }
}
