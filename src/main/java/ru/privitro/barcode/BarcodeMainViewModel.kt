/*
 * Handles a store chosen on the select-store screen by saving it as the current SAP store in the
 * labels repo, then telling the activity to open history.
 */
package ru.privitro.barcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.models.local.SapStore
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore

class BarcodeMainViewModel(
    private val labelsRepo: LabelsRepo
) : ViewModel() {

    private val _goToHistoryEvent = SingleLiveEvent<Boolean>()
    val goToHistoryEvent: LiveData<Boolean>
        get() = _goToHistoryEvent

    fun onStoreSelected(store: SelectedStore) {
        labelsRepo.currentSap = SapStore(store.id, store.sap, store.locality)
        // The repo is set first so history reads the new store; true makes the activity clear the
        // stack.
        _goToHistoryEvent.postValue(store.isSingleItem)
    }

}
