/*
 * Domain layer that forwards equipment work for a task, keyed by taskId together with
 * manualTaskId, to EquipmentRepository. It maps repository results to domain models. Reads come
 * back as LiveData. Edits and the send step are suspend calls.
 */
package ru.privitro.wrs.reporting.domain.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kotlin.Throws
import ru.privitro.wrs.reporting.data.EquipmentRepository
import ru.privitro.wrs.reporting.domain.exception.CommentNotFilledException
import ru.privitro.wrs.reporting.domain.exception.NotEnoughAttachments
import ru.privitro.wrs.reporting.domain.model.Equipment
import ru.privitro.wrs.reporting.domain.model.EquipmentSimple

class EquipmentInteractor(
    private val equipmentRepo: EquipmentRepository
) {

    /**
     * map re-maps the whole list each time the repository LiveData emits, and only
     * while observed.
     */
    fun getEquipments(
        taskId: Long,
        manualTaskId: Long
    ): LiveData<List<Equipment>> = equipmentRepo.getEquipments(taskId, manualTaskId)
        .map { entities -> entities.map { Equipment.mapFromLocal(it) } }

    suspend fun loadEquipments(
        taskId: Long,
        manualTaskId: Long
    ) =
        equipmentRepo.loadEquipments(taskId, manualTaskId)

    /**
     * Finds the row by the equipment's code, taskId and manualTaskId. No other Equipment field is
     * passed on.
     */
    suspend fun updateComment(equipment: Equipment, comment: String) =
        equipmentRepo.updateComment(
            code = equipment.code,
            taskId = equipment.taskId,
            manualTaskId = equipment.manualTaskId,
            comment = comment
        )

    /**
     * Keeps only the code and name of each repository item. An empty repository result gives an
     * empty list.
     */
    suspend fun getRfcEquipment(): List<EquipmentSimple> =
        equipmentRepo.getRfcEquipment()
            .map { EquipmentSimple(it.code, it.name) }

    /**
     * Same row lookup as updateComment.
     */
    suspend fun updateCount(equipment: Equipment, count: Long) =
        equipmentRepo.updateCount(
            code = equipment.code,
            taskId = equipment.taskId,
            manualTaskId = equipment.manualTaskId,
            count = count
        )

    @Throws(CommentNotFilledException::class, NotEnoughAttachments::class)
    suspend fun sendToSap(
        taskId: Long,
        manualTaskId: Long
    ) =
        equipmentRepo.sendToSap(taskId, manualTaskId)

}
