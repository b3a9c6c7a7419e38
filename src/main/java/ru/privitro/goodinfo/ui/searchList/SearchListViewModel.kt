package ru.privitro.goodinfo.ui.searchList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import ru.privitro.goodinfo.domain.models.GoodItem
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.domain.repo.BarcodeRepo
import ru.privitro.goodinfo.ui.GoodsInfoSharedViewModel
import ru.privitro.wrs.core.livedata.Event

/**
 * Pages of goods found by the search value the input screen left in sharedViewModel; a tapped good
 * becomes the current local code for the card screen.
 */
class SearchListViewModel(
    private val sharedViewModel: GoodsInfoSharedViewModel,
    private val barcodeRepo: BarcodeRepo
) : ViewModel() {

    private val listing = sharedViewModel.searchValue.map { barcodeRepo.getGoodList(viewModelScope, it) }

    val pagedList: LiveData<PagedList<GoodItem>> = listing.switchMap { it.pagedList }
    val totalCount: LiveData<Int> = listing.switchMap { it.totalCount }
    val networkState: LiveData<Result<GoodItem>> = listing.switchMap { it.networkState }
    val refreshState: LiveData<Result<GoodItem>> = listing.switchMap { it.refreshState }

    private val _openGoodInfoScreenEvent = MutableLiveData<Event<Unit>>()
    val openGoodInfoScreenEvent: LiveData<Event<Unit>> = _openGoodInfoScreenEvent

    fun openGoodInfo(good: GoodItem) {
        sharedViewModel.setLocalCode(good.localCode)
        _openGoodInfoScreenEvent.postValue(Event(Unit))
    }

    fun retry() {
        listing.value?.retry?.invoke()
    }
}
