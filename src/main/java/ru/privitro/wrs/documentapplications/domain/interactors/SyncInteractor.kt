/*
 * Lets the domain layer check whether the document applications feature is available and start a
 * data sync. Each is delegated to its repository.
 */
package ru.privitro.wrs.documentapplications.domain.interactors

import ru.privitro.wrs.documentapplications.domain.repositories.DocumentApplicationRepositoryI
import ru.privitro.wrs.documentapplications.domain.repositories.SyncRepositoryI

class SyncInteractor(private val syncRepository: SyncRepositoryI,
                     private val documentApplicationRepository: DocumentApplicationRepositoryI) {

    fun isFeatureAvailable(): Boolean {
        return documentApplicationRepository.isFeatureAvailable()
    }

    /**
     * Returns the sync repository's Boolean result unchanged.
     */
    suspend fun syncData(): Boolean {
        return syncRepository.sync()
    }
}
