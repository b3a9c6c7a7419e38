/*
 * Coordinates a task response's meter data between the meters repository, the shop repository and
 * a task-closing delegate. Meter codes are fetched by the shop's sap value and stored for the task
 * and response. Stored data is read as LiveData by response, optionally filtered by codes, and
 * indications or notes are set per code. Sending pushes the filled data for the given codes and
 * then closes the manual task.
 */
package ru.privitro.wrs.domain.interactor

import androidx.lifecycle.LiveData

import ru.privitro.wrs.core.data.repository.ShopRepo
import ru.privitro.wrs.delegate.IMetersDataCloseManualTaskDelegate
import ru.privitro.wrs.domain.exception.SapException
import ru.privitro.wrs.domain.exception.ShopNotFoundException
import ru.privitro.wrs.domain.model.entity.MeterData
import ru.privitro.wrs.domain.model.remote.MeterDataRemote
import ru.privitro.wrs.repository.MetersDataRepository

class MetersDataInteractor(
        private val metersDataRepository: MetersDataRepository,
        private val shopRepo: ShopRepo,
        private val closeManualTaskDelegate: IMetersDataCloseManualTaskDelegate) {

    @Throws(SapException::class, ShopNotFoundException::class)
    suspend fun updateMeterCodes(shopId: Long, taskId: Long, responseId: Long): List<String> {
        // Fails before any repository call when the shop id is unknown.
        val shop = shopRepo.getShopById(shopId) ?: throw ShopNotFoundException()
        val meterCodes = metersDataRepository.getMeterCodes(shop.sap)
        // Stores the fetched codes under both the task and the response before returning them.
        metersDataRepository.addMeters(taskId, responseId, meterCodes)
        return meterCodes
    }

    // Copies meters data from the response only when none is stored for it yet
    suspend fun updateMetersDataFromResponse(taskId: Long, responseId: Long) {
        if (metersDataRepository.getMetersDataCount(responseId) == 0) {
            // The map pairs the one response with its task; for example, responseId 5 and taskId 2
            // give {5=2}.
            metersDataRepository.updateMetersDataFromResponse(mapOf(responseId to taskId))
        }
    }

    fun getMetersData(responseId: Long): LiveData<List<MeterData>> = metersDataRepository.getMetersLiveData(responseId)

    fun getMetersData(responseId: Long, codes: List<String>): LiveData<List<MeterData>> =
            metersDataRepository.getMetersLiveData(responseId, codes)

    suspend fun setIndication(responseId: Long, code: String?, indication: Double?) {
        metersDataRepository.setIndication(responseId, code, indication)
    }

    suspend fun setNote(responseId: Long, code: String?, note: String?) {
        metersDataRepository.setNote(responseId, code, note)
    }

    @Throws(SapException::class)
    suspend fun sendMetersData(taskId: Long, responseId: Long, codes: List<String>) {
        // With an empty code list nothing is sent, but the task is still closed below.
        if (codes.isNotEmpty()) {
            val metersData = metersDataRepository.getFilledMetersData(responseId, codes)
            val metersDataReq = metersData.map { MeterDataRemote.mapFromLocal(it) }
            metersDataRepository.sendMetersData(responseId, metersDataReq)
        }
        // Runs only after sending, so an exception while sending leaves the task open.
        closeManualTaskDelegate.closeManualTask(responseId, taskId)
    }
}
