package ru.privitro.wrs.repository

import android.util.Base64
import androidx.room.withTransaction
import ru.privitro.wrs.data.local.MetersDatabase
import ru.privitro.wrs.data.remote.MetersDataApi
import ru.privitro.wrs.domain.exception.SapException
import ru.privitro.wrs.domain.model.entity.MeterData
import ru.privitro.wrs.domain.model.remote.MeterDataRemote
import ru.privitro.wrs.domain.model.remote.MetersDataRequest
import ru.privitro.wrs.domain.model.remote.RfcGetMetersRequest
import retrofit2.HttpException

/**
 * Репозиторий показаний счетчиков
 *
 * @param api API для работы с удаленной БД
 * @param db локальная БД
 */
class MetersDataRepository(
    private val api: MetersDataApi,
    internal val db: MetersDatabase
) {

    /**
     * RFC запрос
     *
     * @param sap SAP код точки продаж
     */
    suspend fun getMeterCodes(sap: String): List<String> {
        val rfcRequest = RfcGetMetersRequest.create(sap)

        val response = api.getMeters(rfcRequest)

        // A non-null error in the RFC response is raised as SapException, and any meters it
        // carries are then ignored.
        val sapError = response.error
        if (sapError != null) {
            throw SapException(sapError)
        }

        return response.meters.map { it.meterCode }
    }

    /**
     * Добавление списка показаний счетчиков в локальную БД перед отправкой на сервер
     *
     * @param taskId id ручного задания
     * @param responseId id исполнения
     * @param codes список кодов счетчиков
     */
    suspend fun addMeters(taskId: Long, responseId: Long, codes: List<String>) {
        // One row per code, with the two trailing fields left null; an empty codes list inserts
        // nothing.
        val metersData = codes.map {
            MeterData(taskId, responseId, it, null, null)
        }

        db.meterDataDao.insert(metersData)
    }

    /**
     * LiveData с указанием id исполнения
     *
     * @param responseId id исполнения
     */
    fun getMetersLiveData(responseId: Long) =
        db.meterDataDao.getMetersLiveDataBy(responseId)

    /**
     * LiveData с указанием id исполнения и списком счетчиков
     *
     * @param responseId id исполнения
     * @return список показаний счетчиков
     */
    fun getMetersLiveData(responseId: Long, codes: List<String>) =
        db.meterDataDao.getMetersLiveDataBy(responseId, codes)

    /**
     * Получение количества показаний счетчиков по id исполнения
     *
     * @param responseId id исполнения
     * @return количество
     */
    suspend fun getMetersDataCount(responseId: Long) =
        db.meterDataDao.getMetersCountBy(responseId)

    /**
     * Получение показаний счетчиков по id исполнения
     * с заполненными показаниями или примечаниями
     *
     * @param responseId id исполнения
     * @param codes список счетчиков для выборки
     * @return список показаний счетчиков
     */
    suspend fun getFilledMetersData(responseId: Long, codes: List<String>) =
        db.meterDataDao.getFilledMetersBy(responseId, codes)

    /**
     * Установка показания счетчика в локальной БД
     *
     * @param responseId id исполнения
     * @param code код счетчика
     * @param indication показание счетчика
     */
    suspend fun setIndication(responseId: Long, code: String?, indication: Double?) {
        db.meterDataDao.setIndication(responseId, code, indication)
    }

    /**
     * Установка комментария счетчика в локальной БД
     *
     * @param responseId id исполнения
     * @param code код счетчика
     * @param note комментарий к счетчику
     */
    suspend fun setNote(responseId: Long, code: String?, note: String?) {
        db.meterDataDao.setNote(responseId, code, note)
    }

    /**
     * Отправка на сервер заданий с заполненными показаниями
     *
     * @param responseId id отправляемого на сервер задания
     * @param meters [MeterDataRemote]
     */
    suspend fun sendMetersData(responseId: Long, meters: List<MeterDataRemote>) {
        val request = MetersDataRequest(responseId, meters)

        val response = api.sendMetersData(request)

        val sapError = response.headers().get(HEADER_X_ERROR_TEXT)
        // SAP errors arrive as a 403 with Base64-encoded UTF-8 text in x-error-text. A 403 without
        // that header falls through to HttpException below. Malformed Base64 makes decode throw
        // IllegalArgumentException instead of SapException.
        if (response.code() == 403 && !sapError.isNullOrEmpty()) {
            val decodedError =
                Base64.decode(sapError, Base64.DEFAULT).toString(Charsets.UTF_8)

            throw SapException(decodedError)
        }

        // Checked after the SAP branch, so a 403 carrying error text surfaces as SapException, not
        // HttpException.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    /**
     * Метод для удаления локальных данных показаний счетчиков удаленных производственных заданий
     *
     * @param actualManualTaskId список текущих производственных заданий
     */
    suspend fun deleteMeterDataOfDeletedManualTask(actualManualTaskId: List<Long>) {
        // Reading the stored task ids and deleting them run in one transaction, so the list being
        // filtered matches what gets deleted.
        db.withTransaction {
            val idsForDeletion = with(db.meterDataDao) {
                getUniqueManualTaskIds().filterNot { actualManualTaskId.contains(it) }
            }

            // Ids go in chunks of DB_CHUNK_SIZE (500), which keeps each query's argument list
            // bounded.
            idsForDeletion
                .chunked(DB_CHUNK_SIZE)
                .forEach { db.meterDataDao.deleteByTaskIds(it) }
        }
    }

    /**
     * Дополнение информации локальной БД показаниями счетчиков с удаленной БД
     *
     * @param meterExecutableWithManualIds Map<executableId, manualTaskId>
     */
    suspend fun updateMetersDataFromResponse(meterExecutableWithManualIds: Map<Long, Long>) {
        // All network fetches finish before the transaction opens. If any fetch throws, no local
        // rows are deleted or inserted.
        val metersData = mutableListOf<MeterData>()

        meterExecutableWithManualIds.forEach { (executableId, manualExecutableId) ->
            val metersDataRemote = api.getMetersDataFromResponse(executableId).map {
                // The map value (manual task id) is passed first and the key (executable id)
                // second.
                MeterData.mapFromRemote(manualExecutableId, executableId, it)
            }

            metersData.addAll(metersDataRemote)
        }

        // Rows for every requested executable id are deleted, even ids for which the server
        // returned no meters. Delete runs before insert so the fresh rows are not wiped.
        db.withTransaction {
            meterExecutableWithManualIds.keys
                .chunked(DB_CHUNK_SIZE)
                .forEach { db.meterDataDao.deleteByResponseIds(it) }

            metersData.chunked(DB_CHUNK_SIZE)
                .forEach { db.meterDataDao.insert(it) }
        }
    }

    /**
     * Удаление всех данных показаний счетчиков из локальной БД
     */
    suspend fun deleteAll() {
        db.meterDataDao.deleteAll()
    }

    companion object {
        /**
         * Размер пачки данных для записи, удаления в локальной БД
         */
        private const val DB_CHUNK_SIZE = 500

        /** Заголовок HTTP ответа с текстом ошибки */
        private const val HEADER_X_ERROR_TEXT = "x-error-text"
    }
}
