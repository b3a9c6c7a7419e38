/*
 * Backs a screen that lists the goods of one remote order and starts its acceptance. loadGoods
 * runs at construction and on demand, and it writes a loading state and then the fetched list or
 * an error into a private holder. goods derives a filtered view from that holder and the current
 * search query, so a change to either one filters the list again. The action button branches on
 * the order status fixed at construction: a new order starts acceptance at once, and an order in
 * progress first asks the UI to confirm before restartAcceptance is called.
 */
package ru.privitro.wrs.acceptancegoods.ui.goods.remoteGoods

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.common.LOCALCODE_TRIM_COUNT
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleGood
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result

class RemoteGoodsViewModel(
    val orderNumber: String,
    val orderStatus: OrderStatus,
    private val ordersInteractor: OrdersInteractor,
) : ViewModel() {

    private val _needToStartAcceptanceEvent = MutableLiveData<Event<Unit>>()
    val needToStartAcceptanceEvent: LiveData<Event<Unit>> get() = _needToStartAcceptanceEvent
    private val _startAcceptanceResultEvent = MutableLiveData<Event<Result<String>>>()
    val startAcceptanceResultEvent: LiveData<Event<Result<String>>> get() = _startAcceptanceResultEvent
    private val _confirmRestartAcceptanceEvent = MutableLiveData<Event<String>>()
    val confirmRestartAcceptanceEvent: LiveData<Event<String>> get() = _confirmRestartAcceptanceEvent
    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> get() = _searchQuery
    private val _goodsResult = MutableLiveData<Result<List<SimpleGood>>>()
    /**
     * switchMap rebuilds the mapped source on each query change, and map runs again on each new
     * load result, so filtering always uses the latest query and list. Names match
     * case-insensitively. Local codes match case-sensitively after their first
     * LOCALCODE_TRIM_COUNT characters are dropped. An empty query keeps every good, and loading or
     * error states pass through unchanged.
     */
    val goods: LiveData<Result<List<SimpleGood>>> = _searchQuery.switchMap { searchQuery ->
        _goodsResult.map { goodsResult ->
            when (goodsResult) {
                is Result.Success -> {
                    Result.Success(
                        goodsResult.data.filter { good ->
                            good.name.lowercase(Locale.getDefault())
                                .contains(searchQuery.lowercase(Locale.getDefault())) || good.localcode.drop(
                                LOCALCODE_TRIM_COUNT
                            ).contains(searchQuery)
                        }
                    )
                }
                else -> {
                    goodsResult
                }
            }
        }
    }

    init {
        // Starts the first load as soon as the view model exists.
        loadGoods()
    }

    fun loadGoods() {
        // The work runs on the IO dispatcher, so values are published with postValue. Loading is
        // posted before the call, and any throwable becomes Result.Error instead of ending the
        // coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            _goodsResult.postValue(Result.Loading)
            _goodsResult.postValue(
                try {
                    val goods = ordersInteractor.getRemoteGoods(orderNumber)
                    Result.Success(goods)
                } catch (throwable: Throwable) {
                    Log.e("Error", throwable.toString())
                    Result.Error(throwable)
                }
            )
        }
    }

    fun selectedGood(good: SimpleGood) {
        // Only posts needToStartAcceptanceEvent for the UI to react to; nothing is loaded or
        // started here.
        _needToStartAcceptanceEvent.postValue(Event(Unit))
    }

    fun searchQuery(query: String) {
        // Skipping an equal query avoids rebuilding the switchMap source. Setting value directly
        // means this must run on the main thread.
        if (_searchQuery.value != query) {
            _searchQuery.value = query
        }
    }

    fun actionButtonClicked() {
        when (orderStatus) {
            OrderStatus.NEW -> {
                startAcceptance()
            }
            OrderStatus.IN_PROGRESS -> {
                _confirmRestartAcceptanceEvent.postValue(Event(orderNumber))
            }
            else -> {
            }
        }
    }

    private fun startAcceptance() {
        viewModelScope.launch(Dispatchers.IO) {
            _startAcceptanceResultEvent.postValue(Event(Result.Loading))
            _startAcceptanceResultEvent.postValue(
                try {
                    ordersInteractor.startAcceptance(orderNumber)
                    // On success the result carries the order number to observers.
                    Event(Result.Success(orderNumber))
                } catch (throwable: Throwable) {
                    Log.e("Error", throwable.toString())
                    Event(Result.Error(throwable))
                }
            )
        }
    }

    /**
     * Called after the user confirms a restart. If the order is already stored locally, success is
     * reported at once and the interactor's restartAcceptance is not called.
     */
    fun restartAcceptance() {
        viewModelScope.launch(Dispatchers.IO) {
            _startAcceptanceResultEvent.postValue(Event(Result.Loading))

            // Checking if order is already saved locally
            if (ordersInteractor.isOrderSavedLocally(orderNumber)) {
                _startAcceptanceResultEvent.postValue(Event(Result.Success(orderNumber)))
            } else {
                _startAcceptanceResultEvent.postValue(
                    try {
                        ordersInteractor.restartAcceptance(orderNumber)
                        Event(Result.Success(orderNumber))
                    } catch (throwable: Throwable) {
                        Log.e("Error", throwable.toString())
                        Event(Result.Error(throwable))
                    }
                )
            }
        }
    }
}
