/*
 * Identifies the pressed photo by the checklist and question server ids plus its time and link.
 * All fields are public and can be changed after construction.
 */
package ru.privitro.wrs.event;

/**
 * A question photo was long-pressed (offer to delete it).
 */
public class OnPhotoLongPressed {
    public long checklistServerId;
    public long questionServerId;
    public long time;
    public String link;

    public OnPhotoLongPressed(long checklistServerId, long questionServerId, long time, String link) {
        this.checklistServerId = checklistServerId;
        this.questionServerId = questionServerId;
        this.time = time;
        this.link = link;
    }
}
