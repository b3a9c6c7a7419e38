/*
 * Holds one meter reading as a Room row and builds it from a server reading, adding the task and
 * response ids.
 */
package ru.privitro.wrs.domain.model.entity

import androidx.room.Entity
import ru.privitro.wrs.domain.model.remote.MeterDataRemote

/**
 * The composite key allows one row per meter code within a response; taskId is not part of it.
 */
@Entity(primaryKeys = ["responseId", "code"])
data class MeterData(
    val taskId: Long,
    val responseId: Long,
    val code: String,
    val indication: Double?,
    val note: String?,
) {

    companion object {
        fun mapFromRemote(taskId: Long, responseId: Long, item: MeterDataRemote): MeterData =
            MeterData(
                taskId = taskId,
                responseId = responseId,
                code = item.number,
                indication = item.result,
                note = item.comment,
            )
    }
}
