/*
 * Shows one good of one order and turns the screen's actions into events or background work. The
 * good's data is LiveData from the orders interactor. Navigation and dialog requests go out as
 * Event-wrapped Unit values on private mutable LiveData, exposed as read-only views.
 */
package ru.privitro.wrs.acceptancegoods.ui.goodInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.GoodInfo
import ru.privitro.wrs.core.livedata.Event

class GoodInfoViewModel(
    val orderNumber: String,
    val goodLocalcode: String,
    private val ordersInteractor: OrdersInteractor
) : ViewModel() {

    /**
     * This is set once at construction, so one getGoodInfo call serves the view model's whole
     * life; showing a different good or order needs a new instance.
     */
    val goodInfo: LiveData<GoodInfo> = ordersInteractor.getGoodInfo(goodLocalcode, orderNumber)

    private val _goToVerifyEvent = MutableLiveData<Event<Unit>>()
    val goToVerifyEvent: LiveData<Event<Unit>> = _goToVerifyEvent

    private val _goToScanBoxesEvent = MutableLiveData<Event<Unit>>()
    val goToScanBoxesEvent: LiveData<Event<Unit>> = _goToScanBoxesEvent

    private val _goBackEvent = MutableLiveData<Event<Unit>>()
    val goBackEvent: LiveData<Event<Unit>> = _goBackEvent


    private val _askRejectEvent = MutableLiveData<Event<Unit>>()
    val askRejectEvent: LiveData<Event<Unit>> = _askRejectEvent

    private val _showRejectReasonsEvent = MutableLiveData<Event<Unit>>()
    val showRejectReasonsEvent: LiveData<Event<Unit>> = _showRejectReasonsEvent


    fun goToVerify() {
        // postValue can be called from any thread. If several posts to the same LiveData land
        // before the main thread runs, observers get only the last one.
        _goToVerifyEvent.postValue(Event(Unit))
    }

    fun goToScanBoxes() {
        _goToScanBoxesEvent.postValue(Event(Unit))
    }

    fun goBack() {
        _goBackEvent.postValue(Event(Unit))
    }

    fun askToReject() {
        _askRejectEvent.postValue(Event(Unit))
    }

    fun rejectAllBoxes(reason: String) {
        // This runs on the IO dispatcher in viewModelScope, so the write is cancelled if the view
        // model is cleared first. No result or error is reported back from here.
        viewModelScope.launch(Dispatchers.IO) {
            ordersInteractor.rejectAllBoxesOfGood(goodLocalcode, orderNumber, reason)
        }
    }

    fun scanAgain() {
        viewModelScope.launch(Dispatchers.IO) {
            ordersInteractor.resetStatusOfBoxes(goodLocalcode, orderNumber)
        }
    }

    fun rejectConfirmed() {
        _showRejectReasonsEvent.postValue(Event(Unit))
    }
}
