package ru.privitro.wrs.event;

/**
 * Opens the attachments of task id (mode as for GoToAttachmentsGallery) from list position, under
 * parentTaskId.
 */
public class AttachmentsGalleryEvent {
    private final int mode;
    private final Long id;
    private final Integer position;
    private final Integer parentTaskId;

    public AttachmentsGalleryEvent(int mode, Long id, Integer position, Integer parentTaskId) {
        this.mode = mode;
        this.id = id;
        this.position = position;
        this.parentTaskId = parentTaskId;
    }

    public int getMode() {
        return mode;
    }

    public Long getId() {
        return id;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getParentTaskId() {
        return parentTaskId;
    }
}
