package ru.privitro.wrs.manualTasks.event;

/**
 * Asks to export the execution status of a parent task to Excel.
 */
public class ExportToExcel {
    public long parentTaskId;

    public ExportToExcel(Integer parentTaskId) {
        this.parentTaskId = parentTaskId;
    }
}
