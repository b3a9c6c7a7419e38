/*
 * Holds one equipment row in the Room table Equipment, keyed jointly by code, taskId and
 * manualTaskId, and builds such rows from network responses.
 */
package ru.privitro.wrs.reporting.data.local.model

import androidx.room.Entity
import ru.privitro.wrs.core.net.model.EquipmentResponse

/**
 * With the composite key, one equipment code can have one row per taskId and manualTaskId pair,
 * and a second row with the same three values clashes on insert.
 */
@Entity(tableName = "Equipment", primaryKeys = ["code", "taskId", "manualTaskId"])
data class EquipmentEntity (
    val code: Long,
    val taskId: Long,
    val manualTaskId: Long,
    val name: String,
    val value: Long ? = null,
    val comment: String? = null
) {
    companion object{
        /**
         * Copies code, name, value and comment from the response and takes both task ids from the
         * caller.
         */
        fun mapFromRemote(remote: EquipmentResponse, taskId: Long, manualTaskId: Long): EquipmentEntity {
            return EquipmentEntity(
                code = remote.code,
                name = remote.name,
                value = remote.value,
                comment = remote.comment,
                taskId = taskId,
                manualTaskId = manualTaskId
            )
        }
    }
}
