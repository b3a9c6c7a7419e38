package ru.privitro.wrs.manualTasks.event;

/**
 * Removes the local (prepared or queued) attachment at path.
 */
public class RemovePreparedAttachment {
    public String path;

    public RemovePreparedAttachment(String path) {
        this.path = path;
    }
}
