/*
 * Presents the goods of one order for a list screen. A search query drives a switchMap that
 * reloads goods from the interactor on each change. A separate, unfiltered load derives the action
 * button state. Clicking the button turns that state into a one-shot navigation event carrying the
 * order number.
 */
package ru.privitro.wrs.acceptancegoods.ui.goods.localGoods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleGood
import ru.privitro.wrs.core.livedata.Event

class LocalGoodsViewModel(
    val orderNumber: String,
    private val ordersInteractor: OrdersInteractor,

    ) : ViewModel() {

    companion object {
        enum class GoodsActionButtonState {
            CONTINUE,
            FINISH,
            INVISIBLE
        }
    }

    private val _searchQuery = MutableLiveData("")
    val searchQuery = _searchQuery as LiveData<String>

    // Continue while not all goods are found; finish once no good is new or waiting for check
    val actionButtonState = ordersInteractor.getLocalGoods(orderNumber).map {
        // The map counts goods per status, not units; the two sums add the expected and found
        // quantities across all goods.
        val statusMap = hashMapOf<GoodStatus, Int>()
        var countSum = 0
        var countAcceptedSum = 0
        it.forEach {
            countSum += it.count
            countAcceptedSum += it.countFound
            statusMap[it.status] = statusMap.getOrDefault(it.status, 0) + 1
        }
        when {
            // For example, count 5 with 3 found gives CONTINUE. With 5 found it falls through to
            // the status checks. An empty list has countSum 0, so the range is empty and the
            // button is never CONTINUE.
            countAcceptedSum in 0 until countSum -> {
                GoodsActionButtonState.CONTINUE
            }
            statusMap.getOrDefault(GoodStatus.NEW, 0) == 0 &&
                    statusMap.getOrDefault(GoodStatus.WAITING_FOR_CHECK, 0) == 0 -> {
                GoodsActionButtonState.FINISH
            }
            else -> {
                GoodsActionButtonState.INVISIBLE
            }
        }
    }

    private val goods: LiveData<List<SimpleGood>> =
        _searchQuery.switchMap { input ->
            ordersInteractor.getLocalGoods(orderNumber, searchQuery = input)
        }

    private val _continueAcceptanceResultEvent = MutableLiveData<Event<String>>()
    val continueAcceptanceResultEvent = _continueAcceptanceResultEvent as LiveData<Event<String>>

    private val _goToInvoiceEvent = MutableLiveData<Event<String>>()
    val goToInvoiceEvent = _goToInvoiceEvent as LiveData<Event<String>>

    private val _navigateToGoodInfoEvent = MutableLiveData<Event<SimpleGood>>()
    val navigateToGoodInfoEvent = _navigateToGoodInfoEvent as LiveData<Event<SimpleGood>>

    fun getGoods() = goods

    fun selectedGood(good: SimpleGood) {
        _navigateToGoodInfoEvent.postValue(Event(good))
    }

    fun searchQuery(query: String) {
        // Skipping an equal query avoids a needless reload; setting value directly means this must
        // run on the main thread.
        if (_searchQuery.value != query)
            _searchQuery.value = query
    }

    fun actionButtonClicked() {
        // A mapped LiveData computes only while observed, so an unobserved state is null and the
        // click does nothing.
        when (actionButtonState.value) {
            GoodsActionButtonState.CONTINUE -> {
                _continueAcceptanceResultEvent.postValue(Event(orderNumber))
            }
            GoodsActionButtonState.FINISH -> {
                _goToInvoiceEvent.postValue(Event(orderNumber))
            }
            else -> {}
        }
    }
}
