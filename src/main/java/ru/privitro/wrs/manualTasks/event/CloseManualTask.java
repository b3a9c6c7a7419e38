/*
 * Carries what is needed to close a manual task: an update body, the ids of the executable, parent
 * and shown tasks, a boxed position that may be null, and optionally a task type.
 */
package ru.privitro.wrs.manualTasks.event;

import ru.privitro.wrs.core.net.model.TaskUpdateBody;
import ru.privitro.wrs.manualTasks.TaskTypeE;

public class CloseManualTask {
    public TaskUpdateBody body;
    public long executableTaskId;
    public long parentTaskId;
    public Integer position;
    public long showTaskId;
    public TaskTypeE taskTypeE;

    /**
     * This shorter constructor leaves taskTypeE null, so receivers must allow for a missing type.
     */
    public CloseManualTask(TaskUpdateBody body, long executableTaskId, long parentTaskId, Integer position, long showTaskId) {
        this.body = body;
        this.executableTaskId = executableTaskId;
        this.parentTaskId = parentTaskId;
        this.position = position;
        this.showTaskId = showTaskId;
    }

    public CloseManualTask(TaskUpdateBody body, long executableTaskId, long parentTaskId, Integer position, long showTaskId, TaskTypeE taskTypeE) {
        this.body = body;
        this.executableTaskId = executableTaskId;
        this.parentTaskId = parentTaskId;
        this.position = position;
        this.showTaskId = showTaskId;
        this.taskTypeE = taskTypeE;
    }
}
