/*
 * Builds a paged issue listing for one type, page size and user, and rebuilds it whenever the
 * search query changes. The three public LiveData streams follow whichever listing is current, and
 * retry and refresh act on that same listing.
 */
package ru.privitro.wrs.support.ui.issues

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.support.di.SupportSettings
import ru.privitro.wrs.support.domain.common.IssueType
import ru.privitro.wrs.support.domain.model.remote.Issue
import ru.privitro.wrs.support.repository.SupportRepository
import ru.privitro.wrs.support.util.SearchLiveData

internal class IssueListViewModel(
    pageSize: Int, issueType: IssueType,
    repository: SupportRepository, supportSettings: SupportSettings
) : ViewModel() {
    private val searchLiveData = SearchLiveData("")
    /**
     * Each query value maps to a fresh listing. Because of this, the switchMap streams below drop
     * the old sources and follow the new ones.
     */
    private val listing =
        searchLiveData.map { repository.getIssueListing(it, issueType, supportSettings.login, viewModelScope, pageSize) }

    val networkStateLiveData: LiveData<NetworkState> = listing.switchMap { it.networkState }
    val initialStateLiveData: LiveData<NetworkState> = listing.switchMap { it.initialLoad }
    val pagedListLiveData: LiveData<PagedList<Issue>> = listing.switchMap { it.pagedList }

    fun retry() {
        // If listing has no value yet, retry does nothing.
        listing.value?.retry?.invoke()
    }

    fun refresh() {
        // If listing has no value yet, refresh does nothing.
        listing.value?.refresh?.invoke()
    }

    fun search(query: String) {
        searchLiveData.setQuery(query)
    }
}
