package ru.privitro.wrs.manualTasks.event;

import ru.privitro.wrs.core.net.model.ChildTaskReturnBody;

/**
 * Asks to return a response (child task) to execution.
 */
public class ReturnChildTaskEvent {
    public long childTaskId;
    public ChildTaskReturnBody body;

    public ReturnChildTaskEvent(Integer childTaskId, ChildTaskReturnBody body) {
        this.childTaskId = childTaskId;
        this.body = body;
    }
}
