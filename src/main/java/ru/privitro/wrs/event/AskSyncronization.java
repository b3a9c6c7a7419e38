package ru.privitro.wrs.event;

/**
 * Asks the host to start a sync. Without a mode it is a checklist sync.
 */
public class AskSyncronization {

    public enum SyncMode {
        MODE_CHECKLISTS,
        MODE_FULL
    }

    public SyncMode mode = SyncMode.MODE_CHECKLISTS;

    public AskSyncronization() {
    }

    public AskSyncronization(SyncMode mode) {
        this.mode = mode;
    }
}
