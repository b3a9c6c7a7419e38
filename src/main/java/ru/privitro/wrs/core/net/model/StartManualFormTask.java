package ru.privitro.wrs.core.net.model;

/**
 * Event: open the form of a manual task.
 */
public class StartManualFormTask {

    public final Integer serverId;
    public final int position;

    public StartManualFormTask(Integer serverId, int position) {
        this.serverId = serverId;
        this.position = position;
    }
}
