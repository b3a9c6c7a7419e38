package ru.privitro.wrs.tasks.event;

/**
 * A legacy task was tapped.
 */
public class TaskSelected {
    public int serverId;

    public TaskSelected(int serverId) {
        this.serverId = serverId;
    }
}
