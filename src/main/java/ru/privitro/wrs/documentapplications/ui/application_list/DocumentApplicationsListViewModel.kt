/*
 * Backs the application list screen by paging applications for the active filter and turning
 * clicks and failures into one-shot navigation and error events. Each change of the filter starts
 * a new paged query and drops the previous one. The result is cached in the view model scope, so
 * new collectors reuse the loaded pages. When an update is requested at construction, a sync
 * starts right away and is tried again on every refresh until syncData returns true.
 */
package ru.privitro.wrs.documentapplications.ui.application_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.documentapplications.domain.interactors.DocumentApplicationListInteractor
import ru.privitro.wrs.documentapplications.domain.interactors.FilterInteractor
import ru.privitro.wrs.documentapplications.domain.interactors.SyncInteractor
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication

class DocumentApplicationsListViewModel(
    needUpdate: Boolean,
    private val syncInteractor: SyncInteractor,
    private val filterInteractor: FilterInteractor,
    private val interactor: DocumentApplicationListInteractor,
) : ViewModel() {

    private val _errorEvent = MutableLiveData<Event<Throwable>>()

    private val _goToApplicationOverview = MutableLiveData<Event<Int>>()

    private val _goToDraftEditor = MutableLiveData<Event<Int>>()

    /**
     * This is false only when the caller asks for an update. It stays false after a thrown error
     * or a false result, which lets refresh retry.
     */
    private var isSyncCompleted = !needUpdate

    init {
        if (!isSyncCompleted) {
            sync()
        }
    }

    // Reloads the paged list whenever the active filter changes
    private val _applications = filterInteractor.activeFilter.asFlow()
        .flatMapLatest { filter ->
            interactor.getDocumentApplications(filter)
        }
        .cachedIn(viewModelScope)

    val errorEvent: LiveData<Event<Throwable>> = _errorEvent

    val goToApplicationOverview: LiveData<Event<Int>> = _goToApplicationOverview

    val goToDraftEditor: LiveData<Event<Int>> = _goToDraftEditor

    val applications: Flow<PagingData<DocumentApplication>> = _applications

    fun refresh() {
        if (!isSyncCompleted) {
            sync()
        }
        // The sync launched above runs in a coroutine and this call is not made to wait for it, so
        // the list may reload before new data arrives.
        filterInteractor.refresh()
    }

    private fun sync() {
        viewModelScope.launch {
            try {
                // The returned flag alone decides whether later refresh calls sync again.
                isSyncCompleted = syncInteractor.syncData()

            } catch (e: Throwable) {
                e.printStackTrace()
                // The error is wrapped in an Event, so an observer can handle it once. The flag is
                // left as it was, so the next refresh tries the sync again.
                _errorEvent.postValue(Event(e))
            }
        }
    }

    fun onApplicationClicked(
        application: DocumentApplication,
    ) {
        // Drafts open the editor, and every other kind of application opens the overview. Both
        // routes use the application's id.
        when (application) {
            is DocumentApplication.Draft -> {
                _goToDraftEditor.postValue(Event(application.id))
            }

            else -> _goToApplicationOverview.postValue(Event(application.id))
        }
    }

    fun deleteDraft(
        draftId: Int,
    ) {
        viewModelScope.launch {
            // refresh runs only after the delete call returns, so the reloaded list no longer
            // holds the deleted draft, and a pending sync is retried as well.
            interactor.deleteApplicationDraft(draftId)
            refresh()
        }
    }

    companion object {
        private val TAG = DocumentApplicationsListViewModel::class.java.simpleName
    }
}
