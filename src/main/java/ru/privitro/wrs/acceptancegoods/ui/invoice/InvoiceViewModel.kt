/*
 * Holds the state of one order's invoice screen. On creation it loads the invoice from the local
 * or the remote source, chosen by isLocal, and publishes Loading and then Success or Error through
 * invoice. finishButtonActive is derived from that same LiveData. finishAcceptance reports its
 * progress as Event-wrapped results, and both it and the finish button take effect only for local
 * orders.
 */
package ru.privitro.wrs.acceptancegoods.ui.invoice

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.Invoice
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result

class InvoiceViewModel(
    val orderNumber: String,
    private val isLocal: Boolean,
    private val ordersInteractor: OrdersInteractor
) : ViewModel() {

    private val _invoice = MutableLiveData<Result<Invoice>>()
    val invoice: LiveData<Result<Invoice>> = _invoice

    /**
     * True only for a local order whose invoice has loaded and has no goods in NEW or
     * WAITING_FOR_CHECK. For example, three goods with one NEW gives false, and it is also false
     * while Loading or after an Error.
     */
    val finishButtonActive: LiveData<Boolean> = _invoice.map { result ->
        isLocal && result is Result.Success && result.data.goods.none {
            it.status == GoodStatus.NEW || it.status == GoodStatus.WAITING_FOR_CHECK
        }
    }

    val finishButtonVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>(isLocal)
    private val _goToOrdersScreenEvent = MutableLiveData<Event<Unit>>()
    val goToOrdersScreenEvent: LiveData<Event<Unit>> = _goToOrdersScreenEvent

    private val _finishAcceptanceResultEvent = MutableLiveData<Event<Result<Unit>>>()
    val finishAcceptanceResultEvent: LiveData<Event<Result<Unit>>> = _finishAcceptanceResultEvent

    init {
        loadInvoice()
    }

    fun loadInvoice() {
        // Runs on the IO dispatcher, which is why postValue is used. Each call starts its own
        // load, and whichever one posts last sets the value.
        viewModelScope.launch(Dispatchers.IO) {
            _invoice.postValue(Result.Loading)
            val result = try {
                val invoice = if(isLocal) {
                    ordersInteractor.getLocalInvoice(orderNumber)
                } else {
                    ordersInteractor.getRemoteInvoice(orderNumber)
                }
                Result.Success(invoice)
            } catch (error: Throwable) {
                Log.e("Error", error.toString())
                Result.Error(error)
            }
            _invoice.postValue(result)
        }
    }

    /**
     * Does nothing for non-local orders. Otherwise it posts Loading and then the outcome, each
     * wrapped in a new Event.
     */
    fun finishAcceptance() {
        if(isLocal) {
            viewModelScope.launch(Dispatchers.IO) {
                _finishAcceptanceResultEvent.postValue(Event(Result.Loading))
                val result = try {
                    ordersInteractor.finishAcceptance(orderNumber)
                    Result.Success(Unit)
                } catch (error: Throwable) {
                    Log.e("Error", error.toString())
                    Result.Error(error)
                }
                _finishAcceptanceResultEvent.postValue(Event(result))
            }
        }
    }

    fun goBackToOrders() {
        _goToOrdersScreenEvent.postValue(Event(Unit))
    }
}
