/*
 * Carries an update body with executable and parent task ids and a boxed position, which may be
 * null, for changing a manual task's comment.
 */
package ru.privitro.wrs.manualTasks.event;

import ru.privitro.wrs.core.net.model.TaskUpdateBody;

public class UpdateManualTaskComment {
    public TaskUpdateBody body;
    public long executableTaskId;
    public long parentTaskId;
    public Integer position;

    public UpdateManualTaskComment(TaskUpdateBody body, long executableTaskId, long parentTaskId, Integer position) {
        this.body = body;
        this.executableTaskId = executableTaskId;
        this.parentTaskId = parentTaskId;
        this.position = position;
    }
}
