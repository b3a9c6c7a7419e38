/*
 * Groups shop, server and response ids with a flag telling whether the task is closed.
 */
package ru.privitro.wrs.manualTasks.event

data class ShowMetersDataEvent(
    val shopId: Long, val serverId: Long,
    val responseId: Long, val isTaskClosed: Boolean
)
