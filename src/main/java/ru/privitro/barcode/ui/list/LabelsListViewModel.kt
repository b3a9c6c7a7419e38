/*
 * Holds state for the labels list: it builds paged lists of labels from LabelsRepo through one
 * LabelsDataSourceFactory and posts them to dataSource, tracks whether filters are set, and runs a
 * group sync through SyncRepo. Work runs in ScopedViewModel's coroutine scope on
 * contextProvider.io, and results go out as LiveData values or one-shot SingleLiveEvents.
 */
package ru.privitro.barcode.ui.list

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import kotlinx.coroutines.launch

import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.models.view.Label
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.repo.SyncRepo
import ru.privitro.barcode.ui.base.ScopedViewModel
import ru.privitro.barcode.ui.list.paging.LabelsDataSourceFactory

class LabelsListViewModel(
    private val labelsRepo: LabelsRepo,
    private val syncRepo: SyncRepo,
    contextProvider: CoroutineContextProvider
) : ScopedViewModel(contextProvider) {

    /**
     * Gets a new PagedList on each updateData call instead of invalidating the old one.
     */
    val dataSource = MutableLiveData<PagedList<Label>>()
    val syncEvent = SingleLiveEvent<Boolean>()
    val filtersVisible = SingleLiveEvent<Boolean>()
    val loadError = SingleLiveEvent<Unit>()
    /**
     * Created once in init; each updateData asks it for a fresh DataSource.
     */
    private var factory: LabelsDataSourceFactory

    init {
        factory = createDataSourceFactory()
        // Starts hidden until updateData checks the repo.
        filtersVisible.postValue(false)
    }

    /**
     * Posts true to syncEvent on success and false on any exception.
     */
    fun syncGroups() {
        launch(contextProvider.io) {
            runCatching {
                syncRepo.loadAndSaveGroups()
            }.onSuccess {
                syncEvent.postValue(true)
            }.onFailure {
                syncEvent.postValue(false)
            }
        }
    }

    fun updateData() {
        filtersVisible.postValue(labelsRepo.currentFilters != null)
        launch(contextProvider.io) {
            val list = createPagedList(factory.create())
            dataSource.postValue(list)
        }
    }

    fun clearFilters() {
        labelsRepo.currentFilters = null
        updateData()
    }

    private fun createDataSourceFactory(): LabelsDataSourceFactory {
        // The lambda passes data source load failures on to loadError.
        return LabelsDataSourceFactory(labelsRepo) { loadError.postValue(Unit) }
    }

    private fun createPagedList(dataSource: DataSource<Int, Label>): PagedList<Label> {
        // Pages of 20 items with no placeholders, so the list grows only as pages load.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setEnablePlaceholders(false)
            .build()
        // Pages are fetched on the IO thread pool and delivered on the main thread, where the
        // adapter must receive them.
        return PagedList.Builder(dataSource, config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
            .build()
    }

}
