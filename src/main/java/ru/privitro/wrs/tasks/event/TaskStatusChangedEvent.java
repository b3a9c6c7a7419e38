package ru.privitro.wrs.tasks.event;

import ru.privitro.wrs.tasks.TaskState;

/**
 * A queued status change of a legacy task (row _id of the status queue).
 */
public class TaskStatusChangedEvent {
    public long serverId;
    public TaskState newStatus;
    public int version;
    public long _id;

    public TaskStatusChangedEvent(long serverId, TaskState newStatus, int version, long _id) {
        this.serverId = serverId;
        this.newStatus = newStatus;
        this.version = version;
        this._id = _id;
    }
}
