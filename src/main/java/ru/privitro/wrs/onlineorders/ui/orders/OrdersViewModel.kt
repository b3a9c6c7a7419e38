/*
 * Shows one shop's orders as a paged, searchable list: each query string is mapped to a new
 * PagedListing from the interactor, and the list, first-load state and network state switch to
 * follow whichever listing is current. Choosing an order emits a one-shot navigation event.
 */
package ru.privitro.wrs.onlineorders.ui.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.onlineorders.common.PagedListing
import ru.privitro.wrs.onlineorders.common.PagingState
import ru.privitro.wrs.onlineorders.domain.interactors.OrdersInteractor
import ru.privitro.wrs.onlineorders.domain.model.SimpleOrder

class OrdersViewModel(
    private val sap: String,
    private val ordersInteractor: OrdersInteractor
) : ViewModel() {

    private val _goToOrderInfoEvent = MutableLiveData<Event<SimpleOrder>>()
    val goToOrderInfoEvent: LiveData<Event<SimpleOrder>>
        get() = _goToOrderInfoEvent

    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> = _searchQuery

    /**
     * Each query value starts a new listing tied to viewModelScope; the initial empty query loads
     * the first page once result is observed.
     */
    val result: LiveData<PagedListing<SimpleOrder>> = searchQuery.map { query ->
        ordersInteractor.getOrders(viewModelScope, sap, query)
    }

    /**
     * switchMap drops the previous listing's sources, so pages from an older query stop reaching
     * the UI.
     */
    val orders: LiveData<PagedList<SimpleOrder>> = result.switchMap { it.pagedList }
    val initialLoadState: LiveData<PagingState> = result.switchMap { it.initialLoadState }
    val networkState: LiveData<PagingState> = result.switchMap { it.networkState }
    val notFoundVisible: LiveData<Boolean> = initialLoadState.map { it is PagingState.SuccessEmpty }

    fun refresh() {
        // setValue re-emits even when the query is already empty, so this always builds a fresh
        // listing.
        _searchQuery.value = ""
    }

    fun retry() {
        // Does nothing until a listing exists or if it has no retry action.
        result.value?.retry?.invoke()
    }

    fun selectedOrder(order: SimpleOrder) {
        // postValue also works off the main thread; the Event wrapper lets observers handle each
        // selection once.
        _goToOrderInfoEvent.postValue(Event(order))
    }

    fun searchQuery(query: String) {
        // Equal queries are skipped so repeated text does not restart paging, unlike refresh.
        if (_searchQuery.value != query) {
            _searchQuery.value = query
        }
    }
}
