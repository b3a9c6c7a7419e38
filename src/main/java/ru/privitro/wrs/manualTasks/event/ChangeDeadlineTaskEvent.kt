/*
 * Carries a task id and its new deadline as a Long, with value-based equality.
 */
package ru.privitro.wrs.manualTasks.event

data class ChangeDeadlineTaskEvent(
    val newDeadlineDate: Long,
    val taskId: Long
)
