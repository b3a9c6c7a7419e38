package ru.privitro.wrs.event;

/**
 * A manual task was created or changed on the server.
 */
public class UpdateTask {
    public Integer serverId;

    public UpdateTask(Integer serverId) {
        this.serverId = serverId;
    }
}
