package ru.privitro.wrs.manualTasks.event;

/**
 * Asks to stop the open periodic task.
 */
public class StopTaskEvent {
}
