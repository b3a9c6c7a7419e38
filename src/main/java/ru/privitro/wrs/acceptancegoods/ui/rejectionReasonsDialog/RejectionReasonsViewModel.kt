/*
 * Holds the state of a dialog for picking a rejection reason. Each selection reloads the
 * rejections of the given type and flags the matching entry, and confirming emits the current
 * selection once, wrapped in an Event.
 */
package ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.RejectionReason
import ru.privitro.wrs.core.livedata.Event

class RejectionReasonsViewModel internal constructor(
    private val type: RejectionType,
    ordersInteractor: OrdersInteractor
) : ViewModel() {

    private val _returnReasonEvent: MutableLiveData<Event<RejectionReason>> = MutableLiveData()
    val returnReasonEvent: LiveData<Event<RejectionReason>> = _returnReasonEvent

    private val _selectedReason: MutableLiveData<RejectionReason?> = MutableLiveData(null)
    val selectedReason: LiveData<RejectionReason?> = _selectedReason
    /**
     * Every new selection subscribes to getRejections again. While nothing is selected, the list
     * passes through with its selected flags unchanged.
     */
    val rejections = selectedReason.switchMap { selectedReason ->
        ordersInteractor.getRejections(type = type).map { rejections ->
            // Marks the selected reason in place; the loaded list itself is returned
            selectedReason?.let { itSelected ->
                rejections.map {
                    it.selected = it.id == itSelected.id
                }
            }
            rejections
        }
    }

    fun onReasonSelected(reason: RejectionReason) = _selectedReason.postValue(reason)

    fun onConfirmReject() {
        // Nothing is emitted while no reason is selected, because postValue in onReasonSelected
        // updates the value later on the main thread.
        _selectedReason.value?.let { _returnReasonEvent.postValue(Event(it)) }
    }
}
