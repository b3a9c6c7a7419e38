/*
 * Holds one equipment row of a task, with an optional entered count and comment, and builds it
 * from the stored EquipmentEntity.
 */
package ru.privitro.wrs.reporting.domain.model

import ru.privitro.wrs.reporting.data.local.model.EquipmentEntity

data class Equipment(
    val code: Long,
    val taskId: Long,
    val manualTaskId: Long,
    val name: String,
    val value: Long? = null,
    val comment: String? = null
) {
    companion object {
        /**
         * Copies each field as is, so a null value or comment stays null and the row stays
         * unfilled.
         */
        fun mapFromLocal(local: EquipmentEntity) = Equipment(
            code = local.code,
            taskId = local.taskId,
            manualTaskId = local.manualTaskId,
            name = local.name,
            value = local.value,
            comment = local.comment
        )
    }
}
