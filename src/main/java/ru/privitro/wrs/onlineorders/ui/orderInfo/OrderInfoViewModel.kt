/*
 * Loads one order's details into a LiveData of Loading, Success or Error, and exposes two
 * single-event streams for the completion and back navigation. The init block starts the first
 * load as soon as the view model is built, and loadOrderInfo can be called again to retry.
 */
package ru.privitro.wrs.onlineorders.ui.orderInfo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.onlineorders.domain.interactors.OrdersInteractor
import ru.privitro.wrs.onlineorders.domain.model.OrderInfo

class OrderInfoViewModel(
    private val orderNumber: String,
    private val ordersInteractor: OrdersInteractor
) : ViewModel() {

    private val _orderInfo = MutableLiveData<Result<OrderInfo>>()
    val orderInfo: LiveData<Result<OrderInfo>> = _orderInfo

    private val _goToCompleteOrderEvent = MutableLiveData<Event<String>>()
    val goToCompleteOrderEvent: LiveData<Event<String>> = _goToCompleteOrderEvent

    private val _goBackToOrdersEvent = MutableLiveData<Event<Unit>>()
    val goBackToOrdersEvent: LiveData<Event<Unit>> = _goBackToOrdersEvent

    init {
        loadOrderInfo()
    }

    fun loadOrderInfo() {
        viewModelScope.launch {
            // postValue hands the value to the main thread. If Success is posted before Loading is
            // delivered, only the later value is seen.
            _orderInfo.postValue(Result.Loading)
            try {
                val orderInfo = ordersInteractor.getOrderInfo(orderNumber)
                _orderInfo.postValue(Result.Success(orderInfo))
            } catch (exception: Throwable) {
                // Any failure from the interactor ends the load with an Error state instead of
                // leaving it on Loading.
                Log.e("Error", exception.toString())
                _orderInfo.postValue(Result.Error(exception))
            }
        }
    }

    fun completeOrder() {
        _goToCompleteOrderEvent.postValue(Event(orderNumber))
    }

    fun goBackToOrders() {
        _goBackToOrdersEvent.postValue(Event(Unit))
    }
}
