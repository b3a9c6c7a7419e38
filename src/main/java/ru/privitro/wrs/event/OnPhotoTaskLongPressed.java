package ru.privitro.wrs.event;

/**
 * A task photo was long-pressed; attachmentsId is -1 for queued photos.
 */
public class OnPhotoTaskLongPressed {
    public long attachmentsId;
    public int position;

    public OnPhotoTaskLongPressed(long attachmentsId, int position) {
        this.attachmentsId = attachmentsId;
        this.position = position;
    }
}
