package ru.privitro.wrs.manualTasks.event;

/**
 * Asks to delete the open task.
 */
public class DeleteTaskEvent {
}
