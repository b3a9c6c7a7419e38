/*
 * Builds a retryable paged listing of one SAP's archived print tasks, ten per page, tied to
 * viewModelScope. It exposes the paged list and one merged network state.
 */
package ru.privitro.wrs.priceprinting.ui.archive.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintTaskResponse
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.util.RetryListing

class ArchiveTaskListViewModel(
    sap: String,
    repository: PricePrintingRepository
) : ViewModel() {

    private val listing: RetryListing<PrintTaskResponse> =
        repository.getArchivedPrintTaskListing(sap, PAGE_SIZE, viewModelScope)

    val pagedListLiveData: LiveData<PagedList<PrintTaskResponse>> = listing.pagedList
    val networkStateLiveData: LiveData<NetworkState>

    init {
        // Initial-load and page-load states feed one LiveData, and the last emission wins. For
        // example, a failed page after a successful initial load shows as a failure.
        networkStateLiveData = MediatorLiveData<NetworkState>().apply {
            addSource(listing.initialLoad, { value = it })
            addSource(listing.networkState, { value = it })
        }
    }

    fun retry() {
        // If the listing provides no retry or refresh action, these calls do nothing.
        listing.retry?.invoke()
    }

    fun refresh() {
        listing.refresh?.invoke()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
