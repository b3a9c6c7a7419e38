/*
 * Holds state for the goods-info flow: the current shop, a local code and a search value, each
 * exposed read-only as LiveData. It also holds an Event that asks the activity to open the
 * scanner. Every setter uses postValue, so callers may be off the main thread, and observers
 * receive values later on it.
 */
package ru.privitro.goodinfo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.privitro.goodinfo.domain.models.SapStore
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore

class GoodsInfoSharedViewModel : ViewModel() {

    private val _currentShop = MutableLiveData<SapStore>()
    private val _currentLocalCode = MutableLiveData<String>()
    private val _searchValue = MutableLiveData<String>()
    private val _openScannerScreenEvent = MutableLiveData<Event<Boolean>>()
    val openScannerScreenEvent: LiveData<Event<Boolean>> = _openScannerScreenEvent

    val currentShop: LiveData<SapStore> get() = _currentShop
    val currentLocalCode: LiveData<String> get() = _currentLocalCode
    val searchValue: LiveData<String> get() = _searchValue

    fun setLocalCode(localCode: String) {
        _currentLocalCode.postValue(localCode)
    }

    fun setSearchValue(search: String) {
        _searchValue.postValue(search)
    }

    fun onStoreSelected(store: SelectedStore) {
        // The shop is posted before the scanner event, so its value is already set when the
        // activity reacts to that event.
        _currentShop.postValue(SapStore(store.id, store.locality, store.sap))
        _openScannerScreenEvent.postValue(Event(store.isSingleItem))
    }
}
