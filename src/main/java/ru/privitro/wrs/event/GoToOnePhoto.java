/*
 * Carries what the photo screen needs: the server ids of the checklist and the question, plus the
 * photo's uuid, time, finished flag and path. All are stored unchecked in public fields.
 */
package ru.privitro.wrs.event;

/**
 * Opens one photo of a question.
 */
public class GoToOnePhoto {
    public long checklistServerId;
    public long questionServerId;
    public String uuid;
    public long time;
    public boolean isFinished;
    public String path;

    public GoToOnePhoto(long checklistServerId, long questionServerId, String uuid, long time, boolean isFinished, String path) {
        this.checklistServerId = checklistServerId;
        this.questionServerId = questionServerId;
        this.uuid = uuid;
        this.time = time;
        this.isFinished = isFinished;
        this.path = path;
    }
}
