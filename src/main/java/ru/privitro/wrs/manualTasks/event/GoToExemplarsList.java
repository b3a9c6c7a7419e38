package ru.privitro.wrs.manualTasks.event;

/**
 * Opens the exemplars of a periodic task.
 */
public class GoToExemplarsList {
    public Integer serverId;

    public GoToExemplarsList(Integer serverId) {
        this.serverId = serverId;
    }
}
