/*
 * Holds the full view of one task as mapped to and from JSON. It covers id and version, status,
 * name, description, author and executor, priority and type as plain strings, and two dates as
 * Long numbers. It also has an executor comment and lists of linked objects, coordinates and
 * attachments. Every field is a wrapper or reference type, so each key missing from the JSON
 * leaves its field null.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class Task {

    @JsonProperty("id")
    private Long id;

    /**
     * Kept as a raw string, so no value is checked when read, and comparisons elsewhere must match
     * its exact text; priority and type below work the same way.
     */
    @JsonProperty("status")
    private String status;

    @JsonProperty("version")
    private Integer version;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("authorId")
    private Integer authorId;

    @JsonProperty("authorName")
    private String authorName;

    @JsonProperty("priority")
    private String priority;

    /**
     * A Long number with no conversion here, unlike the java.util.Date fields of TaskUpdateBody;
     * deadlineDate below is kept the same way.
     */
    @JsonProperty("createdDate")
    private Long createdDate;

    @JsonProperty("deadlineDate")
    private Long deadlineDate;

    @JsonProperty("type")
    private String type;

    @JsonProperty("executorComment")
    private String executorComment;

    /**
     * authorId and executorId are both Integer, so compare them with equals, since == on boxed
     * values compares references.
     */
    @JsonProperty("executorId")
    private Integer executorId;

    /**
     * Each element has a Long id, a name and a type string.
     */
    @JsonProperty("linkedObjects")
    private List<LinkedObjects> linkedObjects;

    /**
     * A list, so a task can carry zero, one or several points, each with its own nullable lat and
     * lon.
     */
    @JsonProperty("coordinates")
    private List<Coordinates> coordinates;

    @JsonProperty("attachments")
    private List<Attachments> attachments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Long getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Long deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExecutorComment() {
        return executorComment;
    }

    public void setExecutorComment(String executorComment) {
        this.executorComment = executorComment;
    }

    public Integer getExecutorId() {
        return executorId;
    }

    public void setExecutorId(Integer executorId) {
        this.executorId = executorId;
    }

    public List<LinkedObjects> getLinkedObjects() {
        return linkedObjects;
    }

    public void setLinkedObjects(List<LinkedObjects> linkedObjects) {
        this.linkedObjects = linkedObjects;
    }

    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }
}
