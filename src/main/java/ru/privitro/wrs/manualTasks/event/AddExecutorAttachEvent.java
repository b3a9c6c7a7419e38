/*
 * Carries an executor attachment request: the child and parent task ids, a position, and flags for
 * a photo report and for forbidding the gallery.
 */
package ru.privitro.wrs.manualTasks.event;

import ru.privitro.wrs.event.BaseEvent;

public class AddExecutorAttachEvent extends BaseEvent {
    public long childTaskId;
    public int position;
    public long parentTaskId;
    /** Индикатор фотоотчета. */
    public boolean isPhotoReport = false;
    /** Если true, галереей пользоваться нельзя */
    public boolean isGalleryProhibited = false;

    public AddExecutorAttachEvent(String callbackId, long childTaskId, int position, long parentTaskId, boolean isPhotoReport,
                                  boolean isGalleryProhibited) {
        // The callback id is handed to BaseEvent; the remaining fields are copied unchanged.
        super(callbackId);
        this.childTaskId = childTaskId;
        this.position = position;
        this.parentTaskId = parentTaskId;
        this.isPhotoReport = isPhotoReport;
        this.isGalleryProhibited = isGalleryProhibited;
    }
}
