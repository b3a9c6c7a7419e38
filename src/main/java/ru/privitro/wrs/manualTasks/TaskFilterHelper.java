package ru.privitro.wrs.manualTasks;

/**
 * Filter of the parent task list: creation and deadline ranges (epoch ms) and the grouped flag;
 * null means "any". Applied only while isApplied is set.
 */
public class TaskFilterHelper {
    public Long createdFrom = null;
    public Long createdTo = null;
    public Long deadlineFrom = null;
    public Long deadlineTo = null;
    public Boolean grouped = null;
    public boolean isApplied = false;

    public void clearValues() {
        createdFrom = null;
        createdTo = null;
        deadlineFrom = null;
        deadlineTo = null;
        grouped = null;
        isApplied = false;
    }
}
