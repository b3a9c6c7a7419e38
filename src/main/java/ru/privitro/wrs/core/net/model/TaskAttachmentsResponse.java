/*
 * Wraps a list of TaskAttachment under "attachments". The list is null, not empty, when the key is
 * absent, so guard it before looping.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class TaskAttachmentsResponse {

    @JsonProperty("attachments")
    private List<TaskAttachment> attachments;

    public List<TaskAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<TaskAttachment> attachments) {
        this.attachments = attachments;
    }
}
