package ru.privitro.wrs.manualTasks.event;

/**
 * Opens the responses of a parent task for the user in role.
 */
public class GoToChildList {
    public Integer serverId;
    public String name;
    public String role;

    public GoToChildList(Integer serverId, String name, String role) {
        this.serverId = serverId;
        this.name = name;
        this.role = role;
    }
}
