package ru.privitro.wrs.event;

/**
 * Opens a category of a checklist.
 */
public class GoToCategory {
    public long checklistId;
    public long categoryId;

    public GoToCategory(long checklistId, long categoryId) {
        this.checklistId = checklistId;
        this.categoryId = categoryId;
    }
}
