/*
 * Pairs a TaskState with an Int position; as a plain class, instances compare by reference.
 */
package ru.privitro.wrs.manualTasks.event

import ru.privitro.wrs.tasks.TaskState

class ChangeTaskStatusEvent(val status: TaskState, val position: Int)
