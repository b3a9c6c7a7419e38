/*
 * Keeps a local Room table of equipment per task in step with the reporting server. Fetched or
 * supplied lists replace a task's rows inside transactions, a LiveData query exposes them, and
 * edits to comment or count rewrite single rows. Sending checks the delegate's requirements, posts
 * the rows, then deletes them and posts a sticky sync event.
 */
package ru.privitro.wrs.reporting.data

import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import de.greenrobot.event.EventBus
import java.util.Date
import ru.privitro.wrs.core.legacy.eventbus.NeedSyncTaskEvent
import ru.privitro.wrs.reporting.ICheckEquipmentTaskRequirementsDelegate
import ru.privitro.wrs.reporting.common.format
import ru.privitro.wrs.reporting.data.local.model.EquipmentEntity
import ru.privitro.wrs.reporting.data.remote.ReportingApi
import ru.privitro.wrs.reporting.data.remote.model.request.EquipmentRequest
import ru.privitro.wrs.reporting.data.remote.model.request.RfcEquipmentListRequest
import ru.privitro.wrs.reporting.data.remote.model.response.RfcEquipmentListResponse
import ru.privitro.wrs.reporting.di.ReportingDb
import ru.privitro.wrs.reporting.domain.exception.CommentNotFilledException
import ru.privitro.wrs.reporting.domain.exception.NotEnoughAttachments

class EquipmentRepository(
    private val api: ReportingApi,
    private val db: ReportingDb,
    private val delegate: ICheckEquipmentTaskRequirementsDelegate
) {

    companion object {
        /**
         * Upper bound on ids passed to one delete call; 250 task ids become three calls of 100,
         * 100 and 50.
         */
        private const val SIZE_OF_CHUNK = 100
    }

    /**
     * Deletes the rows of every key task before any insert, all in one transaction, so a task
     * mapped to an empty list ends with no rows.
     */
    suspend fun saveEquipments(taskIdToEquipments: Map<Long, List<EquipmentEntity>>) {
        db.withTransaction {
            val taskIds = taskIdToEquipments.keys
            taskIds.chunked(SIZE_OF_CHUNK)
                .forEach { db.equipmentDao.deleteEquipmentsOfTasks(it) }

            taskIdToEquipments.values.forEach { db.equipmentDao.insert(it) }
        }
    }

    /**
     * Asks the server for the equipment list dated with the current moment, formatted by format().
     */
    suspend fun getRfcEquipment(): List<RfcEquipmentListResponse.RfcEquipmentResponse> {
        // The first parameter keeps its default value
        val request = RfcEquipmentListRequest.create(date = Date().format())
        val response = api.getEquipmentListRfc(request)
        return response.equipment
    }

    /**
     * Rows whose manual task id is missing from the server set are removed; an empty set therefore
     * deletes the rows of every local manual task.
     */
    suspend fun deleteEquipmentsOfDeletedTasks(serverManualTaskIds: HashSet<Long>) {
        db.withTransaction {
            val localManualTaskIds = db.equipmentDao.getUniqueManualTaskIdsOfEquipments()

            localManualTaskIds.filter { !serverManualTaskIds.contains(it) }
                .chunked(SIZE_OF_CHUNK)
                .forEach { db.equipmentDao.deleteEquipmentsOfDeletedTasks(it) }
        }
    }

    suspend fun deleteAll() {
        db.equipmentDao.deleteAll()
    }

    /**
     * Emits again whenever the matching rows change, so screens see saves, edits and deletions
     * without reloading.
     */
    fun getEquipments(taskId: Long, manualTaskId: Long): LiveData<List<EquipmentEntity>> {
        return db.equipmentDao.getEquipmentsLiveData(taskId, manualTaskId)
    }

    suspend fun loadEquipments(taskId: Long, manualTaskId: Long) {
        val localEquipment = db.equipmentDao.getEquipments(taskId, manualTaskId)
        // Only an empty local list triggers a download, so edited counts and comments are not
        // overwritten by server data.
        if (localEquipment.isEmpty()) {
            updateEquipments(taskId, manualTaskId)
        }
    }

    private suspend fun updateEquipments(taskId: Long, manualTaskId: Long) {
        // The request runs before the transaction opens; if it throws, the existing local rows
        // stay untouched.
        val response = api.getEquipments(taskId)
        val equipments = response.equipments.map { remote ->
            EquipmentEntity.mapFromRemote(remote, taskId, manualTaskId)
        }

        db.withTransaction {
            db.equipmentDao.deleteEquipmentsOfTask(taskId, manualTaskId)
            db.equipmentDao.insert(equipments)
        }
    }

    /**
     * Yields null when no row matches the code, otherwise Unit after the update; read and write
     * share one transaction.
     */
    suspend fun updateComment(code: Long, taskId: Long, manualTaskId: Long, comment: String): Unit? =
        db.withTransaction {
            db.equipmentDao.getEquipment(taskId, manualTaskId, code)?.let {
                db.equipmentDao.update(it.copy(comment = comment))
            }
        }

    suspend fun updateCount(code: Long, taskId: Long, manualTaskId: Long, count: Long): Unit? =
        db.withTransaction {
            db.equipmentDao.getEquipment(taskId, manualTaskId, code)?.let {
                db.equipmentDao.update(it.copy(value = count))
            }
        }

    @Throws(CommentNotFilledException::class, NotEnoughAttachments::class)
    suspend fun sendToSap(taskId: Long, manualTaskId: Long) {
        val equipments = db.equipmentDao.getEquipments(taskId, manualTaskId)

        // Проверяем обязательные условия
        if (!delegate.isExecutorCommentRequiredAndExists(taskId)) {
            throw CommentNotFilledException()
        }
        if (!delegate.hasAllRequiredAttachments(taskId)) {
            throw NotEnoughAttachments()
        }

        // Отправляем если есть что отправлять
        if (equipments.isNotEmpty()) {
            val requests = equipments.map { equipment ->
                EquipmentRequest(
                    code = equipment.code,
                    name = equipment.name,
                    value = equipment.value ?: 0,
                    comment = equipment.comment?.takeIf { it.isNotBlank() }
                )
            }

            // Отправляем на сервер
            api.sendToSap(taskId, requests)

            // Очищаем локально после успешной отправки
            db.equipmentDao.deleteEquipmentsOfTask(taskId, manualTaskId)

            // Триггерим синхронизацию
            EventBus.getDefault().postSticky(NeedSyncTaskEvent(taskId.toInt()))
        }
    }
}
