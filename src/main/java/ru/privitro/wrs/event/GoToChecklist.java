package ru.privitro.wrs.event;

/**
 * Opens a checklist by its local id.
 */
public class GoToChecklist {
    public long id;

    public GoToChecklist(long id) {
        this.id = id;
    }
}
