/*
 * Groups shop, response and manual task ids with readOnly and online flags.
 */
package ru.privitro.wrs.manualTasks.event

data class ShowEquipments(
    val shopId: Long, val responseId: Long,
    val manualTaskId: Long, val readOnly: Boolean, val online: Boolean
)
