package ru.privitro.wrs.manualTasks.event;

/**
 * Opens attachments: mode 0 of a task, 1 of a response, 2 the ones prepared for a new task, 3 of an executor.
 */
public class GoToAttachmentsGallery {
    public int mode;
    public long id;

    public GoToAttachmentsGallery(int mode, long id) {
        this.mode = mode;
        this.id = id;
    }
}
