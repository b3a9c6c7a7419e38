package ru.privitro.wrs.manualTasks.event;

/**
 * Opens one manual task (and its response).
 */
public class ManualTaskSelected {
    public Integer serverId;
    public Long childTaskId;
    public boolean isExemplar;

    public ManualTaskSelected(Integer serverId, Long childTaskId, boolean isExemplar) {
        this.serverId = serverId;
        this.childTaskId = childTaskId;
        this.isExemplar = isExemplar;
    }
}
