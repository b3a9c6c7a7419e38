package ru.privitro.wrs.tasks.event;

/** Opens one photo of a legacy task: its file, and whether it still waits for upload. */
public class GoToOneTaskPhoto {
    public final String path;
    public final boolean queued;

    public GoToOneTaskPhoto(String path, boolean queued) {
        this.path = path;
        this.queued = queued;
    }
}
