package ru.privitro.wrs.manualTasks.event;

/**
 * A long press on a server attachment: offer to download (or delete) the one at path.
 */
public class RemoveLoadDialogNeededEvent {
    public String path;
    public String name;

    public RemoveLoadDialogNeededEvent(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
