/*
 * Drives the order selection screen for one sap value. The search query is the root of a switchMap
 * chain: it reloads the local orders, and each local result builds a fresh paged remote listing
 * that receives the local order numbers along with the query. The remote pages, both load states
 * and the not-found flag all follow whichever listing is current. Selecting an order posts a
 * one-shot navigation event, picked by the order's status and by whether it is stored locally.
 */
package ru.privitro.wrs.acceptancegoods.ui.selectOrder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.common.PagedListing
import ru.privitro.wrs.acceptancegoods.common.PagingState
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder
import ru.privitro.wrs.core.livedata.Event

class SelectOrderViewModel(
    private val sap: String,
    private val ordersInteractor: OrdersInteractor,
) : ViewModel() {

    private val _goToRemoteGoodsEvent = MutableLiveData<Event<SimpleOrder>>()
    val goToRemoteGoodsEvent: LiveData<Event<SimpleOrder>> = _goToRemoteGoodsEvent

    private val _goToLocalGoodsEvent = MutableLiveData<Event<SimpleOrder>>()
    val goToLocalGoodsEvent: LiveData<Event<SimpleOrder>> = _goToLocalGoodsEvent

    private val _goToInvoiceEvent = MutableLiveData<Event<SimpleOrder>>()
    val goToInvoiceEvent: LiveData<Event<SimpleOrder>> = _goToInvoiceEvent

    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> = _searchQuery

    /**
     * Re-queried only when the text really changes, because searchQuery(query) skips equal values.
     */
    val localOrders: LiveData<List<SimpleOrder>> = searchQuery.switchMap {
        ordersInteractor.getLocalOrders(sap, it)
    }

    /**
     * Inside the inner lambda, it is still the query string. Every new emission of the local list
     * rebuilds the listing with the current local numbers, even when the query is unchanged.
     */
    val result: LiveData<PagedListing<SimpleOrder>> = searchQuery.switchMap {
        localOrders.map { localOrders ->
            ordersInteractor.getRemoteOrders(
                viewModelScope,
                sap,
                localOrders.map { it.number },
                it
            )
        }
    }

    /**
     * switchMap drops the previous listing's sources, so these fields always follow the newest
     * listing.
     */
    val remoteOrders: LiveData<PagedList<SimpleOrder>> = result.switchMap { it.pagedList }

    val initialLoadState: LiveData<PagingState> = result.switchMap { it.initialLoadState }
    val networkState: LiveData<PagingState> = result.switchMap { it.networkState }

    /**
     * True only when the remote initial load succeeded with no items and there are no local orders
     * either. For example, two local orders and an empty remote result give false.
     */
    val notFoundVisible: LiveData<Boolean> = localOrders.switchMap { localOrders ->
        initialLoadState.map { it is PagingState.SuccessEmpty && localOrders.isEmpty() }
    }

    /**
     * Does nothing until result has been observed and has emitted a listing; retry has the same
     * precondition.
     */
    fun refresh() {
        result.value?.refresh?.invoke()
    }

    fun retry() {
        result.value?.retry?.invoke()
    }

    /**
     * Runs on IO because isOrderSavedLocally is called there, which is also why the events use
     * postValue. Closed orders go to the invoice screen without the local check.
     */
    fun selectedOrder(order: SimpleOrder) {
        viewModelScope.launch(Dispatchers.IO) {
            if (order.status == OrderStatus.CLOSED) {
                _goToInvoiceEvent.postValue(Event(order))
                return@launch
            }

            if (ordersInteractor.isOrderSavedLocally(order.number)) {
                _goToLocalGoodsEvent.postValue(Event(order))
            } else {
                _goToRemoteGoodsEvent.postValue(Event(order))
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun searchQuery(query: String) {
        if (_searchQuery.value != query) {
            _searchQuery.value = query
        }
    }

}
