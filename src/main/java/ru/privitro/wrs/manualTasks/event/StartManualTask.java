package ru.privitro.wrs.manualTasks.event;

import ru.privitro.wrs.core.net.model.TaskUpdateBody;
import ru.privitro.wrs.tasks.TaskState;
import ru.privitro.wrs.manualTasks.TaskTypeE;

/**
 * Asks to start executing child task executableTaskId of parentTaskId; position is boxed and may be null.
 */
public class StartManualTask {
    public TaskUpdateBody body;
    public long executableTaskId;
    public long parentTaskId;
    public Integer position;
    public long showTaskId;
    public TaskState taskState;
    public TaskTypeE taskTypeE;
    public long shopId;

    public StartManualTask(TaskUpdateBody body, long executableTaskId, long parentTaskId, Integer position, long showTaskId, TaskState taskState, TaskTypeE taskTypeE, long shopId) {
        this.body = body;
        this.executableTaskId = executableTaskId;
        this.parentTaskId = parentTaskId;
        this.position = position;
        this.showTaskId = showTaskId;
        this.taskState = taskState;
        this.taskTypeE = taskTypeE;
        this.shopId = shopId;
    }
}
