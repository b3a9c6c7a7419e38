/*
 * Exposes a searchable paged list of SAP transaction strings. Each value emitted by searchQuery
 * becomes a new RetryListing from the repository, and pagedListLiveData and networkStateLiveData
 * switch to that latest listing's streams. retry and refresh act on whichever listing is current.
 */
package ru.privitro.wrs.support.ui.createRequest.selectSapTransaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.support.repository.SupportRepository
import ru.privitro.wrs.support.util.RetryListing
import ru.privitro.wrs.support.util.SearchLiveData

class SelectSapTransactionViewModel(
    repository: SupportRepository,
    pageSize: Int
) : ViewModel() {

    private val searchQuery = SearchLiveData("")
    /**
     * The repository call runs only while a downstream stream is observed, and each new keyword
     * builds a fresh listing tied to viewModelScope.
     */
    private val sapListing: LiveData<RetryListing<String>> = searchQuery.map { keyword ->
        repository.getSapTransactionListing(keyword, viewModelScope, pageSize)
    }
    val pagedListLiveData: LiveData<PagedList<String>> = sapListing.switchMap { it.pagedList }

    // Merges the initial load state and the paging network state into one stream
    val networkStateLiveData: LiveData<NetworkState> = sapListing.switchMap { listing ->
        MediatorLiveData<NetworkState>().apply {
            addSource(listing.initialLoad) { value = it }
            addSource(listing.networkState) { value = it }
        }
    }

    fun retry() {
        // Does nothing while value is still null, before the first listing has been built.
        sapListing.value?.retry?.invoke()
    }

    fun refresh() {
        sapListing.value?.refresh?.invoke()
    }

    fun search(query: String) {
        searchQuery.setQuery(query)
    }
}
