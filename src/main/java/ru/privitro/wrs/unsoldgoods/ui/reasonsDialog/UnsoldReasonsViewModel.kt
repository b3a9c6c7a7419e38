/*
 * Holds the state for the reasons sheet. unsoldReasons is taken once from the interactor when the
 * view model is built. A selection is paired with the good id given at construction and posted
 * wrapped in Event.
 */
package ru.privitro.wrs.unsoldgoods.ui.reasonsDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.unsoldgoods.domain.interactor.UnsoldGoodsInteractor
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldReason

class UnsoldReasonsViewModel(
    private val unsoldGoodId: Int,
    interactor: UnsoldGoodsInteractor
) : ViewModel() {

    private val _returnReasonEvent: MutableLiveData<Event<Pair<UnsoldReason, Int>>> =
        MutableLiveData()
    val returnReasonEvent: LiveData<Event<Pair<UnsoldReason, Int>>> = _returnReasonEvent

    val unsoldReasons: LiveData<List<UnsoldReason>> = interactor.getUnsoldReasons()

    fun onReasonSelected(reason: UnsoldReason) {
        // postValue may be called from any thread, and observers receive the value on the main
        // thread.
        _returnReasonEvent.postValue(Event(reason to unsoldGoodId))
    }
}
