package ru.privitro.wrs.manualTasks.event;

/**
 * Asks to move the deadline of the open task.
 */
public class DeadlineEditManualTask {
}
