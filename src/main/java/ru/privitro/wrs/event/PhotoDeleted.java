package ru.privitro.wrs.event;

/**
 * A photo of a question was deleted on the server.
 */
public class PhotoDeleted {
    public long questionServerId;

    public PhotoDeleted(long questionServerId) {
        this.questionServerId = questionServerId;
    }
}
