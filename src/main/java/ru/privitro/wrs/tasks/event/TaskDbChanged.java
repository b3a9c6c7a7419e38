package ru.privitro.wrs.tasks.event;

/**
 * The task database changed; task lists reload.
 */
public class TaskDbChanged {
}
