/*
 * Refreshes local Room reference tables from the remote API. Document types, purposes, receive
 * types, distribution centres and application statuses are each fetched, mapped to entities and
 * handed to that table's DAO insertAll. The five steps run one after another in the caller's
 * coroutine, so an exception in one stops the steps after it.
 */
package ru.privitro.wrs.documentapplications.data.repositories

import ru.privitro.wrs.documentapplications.data.common.mapToEntity
import ru.privitro.wrs.documentapplications.data.remote.DocumentApplicationsApi
import ru.privitro.wrs.documentapplications.data.room.DocumentApplicationsDatabase
import ru.privitro.wrs.documentapplications.domain.repositories.SyncRepositoryI

class SyncRepository(

    private val api: DocumentApplicationsApi,
    private val database: DocumentApplicationsDatabase

) : SyncRepositoryI {

    /**
     * Returns true once every step completes, because any failure surfaces as a thrown exception
     * rather than false. Tables inserted before the failure are not rolled back here.
     */
    override suspend fun sync(): Boolean {
        syncDocumentTypes()
        syncDocumentPurposes()
        syncDocumentReceiveTypes()
        syncDistributionCenters()
        syncApplicationStatuses()
        return true
    }

    private suspend fun syncDocumentTypes() {
        // Every sync method below follows this fetch, map and insert pattern, passing the whole
        // mapped list to insertAll in one call. An empty reply therefore passes an empty list.
        api.getDocumentTypes()
            .map { it.mapToEntity() }
            .apply { database.documentTypeDAO.insertAll(this) }
    }

    private suspend fun syncDocumentPurposes() {
        api.getDocumentPurposes()
            .map { it.mapToEntity() }
            .apply { database.documentPurposeDAO.insertAll(this) }
    }

    private suspend fun syncDocumentReceiveTypes() {
        api.getDocumentReceiveTypes()
            .map { it.mapToEntity() }
            .apply { database.receiveTypeDAO.insertAll(this) }
    }

    private suspend fun syncDistributionCenters() {
        api.getDistributionCenters()
            .map { it.mapToEntity() }
            .apply { database.distributionCenterDAO.insertAll(this) }
    }

    private suspend fun syncApplicationStatuses() {
        api.getApplicationStatuses()
            .map { it.mapToEntity() }
            .apply { database.applicationStatusDAO.insertAll(this) }
    }
}
