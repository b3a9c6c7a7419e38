package ru.privitro.wrs.manualTasks.event;

/**
 * The row at position (child task of parentTaskId) must be reloaded from the database.
 */
public class NeedUpdateData {
    public int position;
    public long parentTaskId;
    public long childTaskId;

    public NeedUpdateData(int position, long parentTaskId, long childTaskId) {
        this.position = position;
        this.parentTaskId = parentTaskId;
        this.childTaskId = childTaskId;
    }
}
