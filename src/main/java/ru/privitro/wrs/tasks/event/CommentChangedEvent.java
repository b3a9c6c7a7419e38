/*
 * Holds the server id, version and executor comment passed to its constructor as public, mutable
 * fields of an event.
 */
package ru.privitro.wrs.tasks.event;

public class CommentChangedEvent {

    public Integer version = null;
    public String executorComment = null;
    public long serverId;

    public CommentChangedEvent(long serverId, Integer version, String executorComment) {
        this.serverId = serverId;
        this.version = version;
        this.executorComment = executorComment;
    }

}
