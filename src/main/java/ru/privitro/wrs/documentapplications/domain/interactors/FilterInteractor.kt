/*
 * Holds the filter applied to the application list and builds its default. The active filter
 * starts from a default made of the repository's statuses, a local draft status and the document
 * types. After that, applyFilter replaces it or refresh re-emits it. Both post to the same
 * MediatorLiveData, so observers of activeFilter see each change in turn.
 */
package ru.privitro.wrs.documentapplications.domain.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.privitro.wrs.documentapplications.domain.common.StatusCategory
import ru.privitro.wrs.documentapplications.domain.models.ApplicationStatus
import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.DocumentType
import ru.privitro.wrs.documentapplications.domain.models.FilterApplicationStatus
import ru.privitro.wrs.documentapplications.domain.models.FilterDocumentType
import ru.privitro.wrs.documentapplications.domain.models.filter.DocumentApplicationFilter
import ru.privitro.wrs.documentapplications.domain.repositories.DocumentApplicationRepositoryI

class FilterInteractor(private val repository: DocumentApplicationRepositoryI) {

    /**
     * The default filter flow is added as a source here. asLiveData collects it only while
     * activeFilter has an active observer, so the repository is queried once something observes.
     * Its single emission sets the initial value.
     */
    private val _activeFilter = MediatorLiveData<DocumentApplicationFilter>().also {
        it.addSource(getDefaultFilter().asLiveData()) { filter ->
            it.value = filter
        }
    }
    val activeFilter: LiveData<DocumentApplicationFilter>
        get() = _activeFilter

    /**
     * Posts a whole new filter built from the given values. postValue delivers it on the main
     * thread, so activeFilter.value is not updated right away.
     */
    fun applyFilter(receiver: String?, period: DatePeriod,
                    statuses: List<FilterApplicationStatus>,
                    docTypes: List<FilterDocumentType>) {
        _activeFilter.postValue(DocumentApplicationFilter(
                receiver, period, statuses, docTypes))
    }

    /**
     * Re-posts a copy of the current filter so observers run again with the same criteria, for
     * example to reload the list. Before any filter is set, it posts null.
     */
    fun refresh() =
            _activeFilter.postValue(_activeFilter.value?.copy())

    /**
     * Emits one filter with no receiver, an open date period, every status (selected by category)
     * and every document type selected. The two repository calls run in order, and an error from
     * either ends the flow.
     */
    fun getDefaultFilter(): Flow<DocumentApplicationFilter> = flow {
            emit(DocumentApplicationFilter(null, DatePeriod(null, null),
                    getStatuses().map { toFilterStatus(it, selectedStatusByDefault(it.category)) },
                    repository.getDocumentTypes().map { toFilterDocumentType(it) }
            ))
    }

    /**
     * The local draft status goes after the repository's statuses, so drafts can be filtered like
     * any status from the repository.
     */
    private suspend fun getStatuses(): List<ApplicationStatus> = repository.getApplicationStatuses() + getDraftApplicationStatus()

    private fun getDraftApplicationStatus() = ApplicationStatus.Draft(-1,
            "ЧЕРНОВИК", StatusCategory.DRAFT.value)

    /**
     * Categories NEW, IN_WORK, DRAFT and DENIED start checked. A status of any other category
     * starts unchecked.
     */
    private fun selectedStatusByDefault(status: String): Boolean {
        return status == StatusCategory.NEW.value || status == StatusCategory.IN_WORK.value || status == StatusCategory.DRAFT.value || status == StatusCategory.DENIED.value
    }

    private fun toFilterDocumentType(documentType: DocumentType): FilterDocumentType {
        return FilterDocumentType(documentType.id, documentType.name, true)
    }

    private fun toFilterStatus(status: ApplicationStatus, selected: Boolean): FilterApplicationStatus {
        return FilterApplicationStatus(status.id, status.name, status.category, selected)
    }
}
