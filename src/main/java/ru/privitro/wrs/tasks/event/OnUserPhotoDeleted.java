package ru.privitro.wrs.tasks.event;

/**
 * The user's photo at this position of a gallery was deleted.
 */
public class OnUserPhotoDeleted {
    public int position;

    public OnUserPhotoDeleted(int position) {
        this.position = position;
    }
}
