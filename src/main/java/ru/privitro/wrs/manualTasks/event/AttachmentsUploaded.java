package ru.privitro.wrs.manualTasks.event;

/**
 * The attachments prepared for the created tasks were sent (or not).
 */
public class AttachmentsUploaded {
    public boolean success;

    public AttachmentsUploaded(boolean success) {
        this.success = success;
    }
}
