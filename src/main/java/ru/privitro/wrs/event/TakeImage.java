package ru.privitro.wrs.event;

/**
 * Pick pictures from the device for the current checklist, or for one of its questions (questionServerId, -1 for none).
 */
public class TakeImage {
    public long questionServerId = -1;

    public TakeImage() {
    }

    public TakeImage(long questionServerId) {
        this.questionServerId = questionServerId;
    }
}
