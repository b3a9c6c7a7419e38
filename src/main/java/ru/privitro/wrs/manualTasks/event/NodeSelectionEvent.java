package ru.privitro.wrs.manualTasks.event;

/**
 * A node of the responsible tree was checked or unchecked by the user.
 */
public class NodeSelectionEvent {
}
