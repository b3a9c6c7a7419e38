package ru.privitro.wrs.manualTasks.event;

/**
 * Opens the filters of a task's response list (FilterChildTaskFragment).
 */
public class GoToChildFilters {
}
