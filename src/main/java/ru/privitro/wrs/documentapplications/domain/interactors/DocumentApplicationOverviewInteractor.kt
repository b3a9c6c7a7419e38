/*
 * Loads the full details of one document application by id from the repository.
 */
package ru.privitro.wrs.documentapplications.domain.interactors

import ru.privitro.wrs.documentapplications.domain.models.DocumentApplicationInfo
import ru.privitro.wrs.documentapplications.domain.repositories.DocumentApplicationRepositoryI

class DocumentApplicationOverviewInteractor(private val documentApplicationRepository: DocumentApplicationRepositoryI) {

    suspend fun getApplication(id: Int): DocumentApplicationInfo = documentApplicationRepository.getApplicationById(id)
}
