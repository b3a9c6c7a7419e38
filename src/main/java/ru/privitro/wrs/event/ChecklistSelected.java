package ru.privitro.wrs.event;

/**
 * A checklist row was tapped.
 */
public class ChecklistSelected {
    public long id;

    public ChecklistSelected(long id) {
        this.id = id;
    }
}
