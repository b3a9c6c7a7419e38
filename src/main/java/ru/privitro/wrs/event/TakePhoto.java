package ru.privitro.wrs.event;

/**
 * Take a photo with the camera for the current checklist, or for one of its questions (questionServerId, -1 for none).
 */
public class TakePhoto {
    public long questionServerId = -1;

    public TakePhoto() {
    }

    public TakePhoto(long questionServerId) {
        this.questionServerId = questionServerId;
    }
}
