/*
 * A task template as Jackson maps it: id, name, description, type, a minimum attachment count, a
 * comment flag and the notification type as the server's string. getNotifTypeE turns that string
 * into a NotifTypeE constant and returns null for an absent or unknown value.
 */
package ru.privitro.wrs.core.net.model.tasks;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A template a new manual task can be filled from.
 */
public class TaskTemplate implements java.io.Serializable {

    /** Notification periods; notifyType holds them as the server spells them. */
    public enum NotifTypeE {
        DAILY("daily"),
        DAY_BEFORE_DEADLINE("dayBeforeDeadline"),
        DEADLINE("deadline"),
        WEEKLY("weekly");

        private final String text;

        NotifTypeE(String text) {
            this.text = text;
        }

        /**
         * Scans the four constants and compares the stored text with equals, case-sensitively. For
         * example, dayBeforeDeadline gives DAY_BEFORE_DEADLINE, while WEEKLY, an unknown text or
         * null gives null.
         */
        public static NotifTypeE fromString(String text) {
            for (NotifTypeE e : values()) {
                if (e.text.equals(text)) return e;
            }
            return null;
        }
    }

    @JsonProperty("id")
    private Long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("type")
    private String type;

    @JsonProperty("minAttachCount")
    private Integer minAttachCount;

    /**
     * A primitive, so a missing key reads as false.
     */
    @JsonProperty("commentRequired")
    private boolean commentRequired;

    @JsonProperty("notifyType")
    private String notifyType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMinAttachCount() {
        return minAttachCount;
    }

    public void setMinAttachCount(Integer minAttachCount) {
        this.minAttachCount = minAttachCount;
    }

    public boolean isCommentRequired() {
        return commentRequired;
    }

    public void setCommentRequired(boolean commentRequired) {
        this.commentRequired = commentRequired;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    @JsonIgnore
    public NotifTypeE getNotifTypeE() {
        // The null check only short-circuits, because fromString(null) would also return null,
        // since equals(null) is false.
        return notifyType == null ? null : NotifTypeE.fromString(notifyType);
    }
}
