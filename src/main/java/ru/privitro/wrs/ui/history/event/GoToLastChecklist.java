package ru.privitro.wrs.ui.history.event;

/**
 * Opens a checklist of the shop's history.
 */
public class GoToLastChecklist {
    public long id;

    public GoToLastChecklist(long id) {
        this.id = id;
    }
}
