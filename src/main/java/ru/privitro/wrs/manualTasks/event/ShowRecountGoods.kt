/*
 * Groups shop and response ids with flags for a manual recount task and a closed task.
 */
package ru.privitro.wrs.manualTasks.event

data class ShowRecountGoods(
    val shopId: Long, val responseId: Long,
    val isManualRecountTask: Boolean, val isTaskClosed: Boolean
)
