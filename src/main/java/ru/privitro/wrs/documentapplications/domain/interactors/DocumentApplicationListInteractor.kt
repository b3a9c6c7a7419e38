/*
 * Feeds the application list screen with a paged stream of applications for a given filter. It can
 * also delete a draft. Both are delegated to the repository.
 */
package ru.privitro.wrs.documentapplications.domain.interactors

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.domain.models.filter.DocumentApplicationFilter
import ru.privitro.wrs.documentapplications.domain.repositories.DocumentApplicationRepositoryI

class DocumentApplicationListInteractor(private val repository: DocumentApplicationRepositoryI) {

    /**
     * Each call asks the repository for a new Flow, so a changed filter takes effect only through
     * a fresh call.
     */
    fun getDocumentApplications(filter: DocumentApplicationFilter): Flow<PagingData<DocumentApplication>> = repository.getApplications(filter)

    suspend fun deleteApplicationDraft(id: Int) {
        repository.deleteApplicationDraft(id)
    }

}
