/*
 * Exposes a paged, counted search listing for one query to the UI. The listing is built once, at
 * construction, in viewModelScope, and Mapper::mapToUI converts each item. Its total count and
 * paged list are passed through unchanged. Its two network-state sources are merged into one
 * stream.
 */
package ru.privitro.wrs.writingoffgoods.ui.searchGoods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.writingoffgoods.domain.mapper.Mapper
import ru.privitro.wrs.writingoffgoods.domain.model.ui.SearchGoods
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository
import ru.privitro.wrs.writingoffgoods.utils.CountableRetryListing

class SearchGoodsViewModel(
        query: String,
        repository: WritingOffGoodsRepository
) : ViewModel() {

    private val listing: CountableRetryListing<SearchGoods> = repository.getGoodsListing(
            viewModelScope,
            query,
            Mapper::mapToUI
    )

    val networkStateLiveData: LiveData<NetworkState>

    init {
        // Both the initial load and subsequent page loads report into one state stream
        networkStateLiveData = MediatorLiveData<NetworkState>().apply {
            // Whichever source emits last sets the value. An initial-load state can therefore be
            // replaced by a later page-load state, and the other way round.
            addSource(listing.initialLoad) { this.value = it }
            addSource(listing.networkState) { this.value = it }
        }
    }

    val totalCountLiveData: LiveData<Result<Int>> get() = listing.totalCount

    val pagedListLiveData: LiveData<PagedList<SearchGoods>> get() = listing.pagedList

    fun retry() {
        // retry is nullable, so when the listing offers no retry action this call does nothing.
        listing.retry?.invoke()
    }

}
