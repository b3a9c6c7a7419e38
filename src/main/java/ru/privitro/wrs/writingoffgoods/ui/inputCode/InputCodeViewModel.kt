/*
 * Holds the search logic behind the code input screen and exposes its results as LiveData to the
 * fragment. Both search methods reject an empty string through the error event. Barcode search
 * runs the repository lookup in viewModelScope and reports progress through networkState. Local
 * code or name search only forwards the query as a navigation event.
 */
package ru.privitro.wrs.writingoffgoods.ui.inputCode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.writingoffgoods.domain.exception.EmptyFieldException
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository

class InputCodeViewModel(
    private val repository: WritingOffGoodsRepository
) : ViewModel() {

    private val _networkState = MutableLiveData<NetworkState>()
    private val _openGoodInfoScreenEvent = MutableLiveData<Event<String>>()
    private val _openSearchGoodsScreenEvent = MutableLiveData<Event<String>>()
    private val _showErrorEvent = MutableLiveData<Event<Throwable>>()

    val networkState: LiveData<NetworkState> get() = _networkState

    val openGoodInfoScreenEvent: LiveData<Event<String>> get() = _openGoodInfoScreenEvent
    val openSearchGoodsScreenEvent: LiveData<Event<String>> get() = _openSearchGoodsScreenEvent

    val showErrorEvent: LiveData<Event<Throwable>> get() = _showErrorEvent


    fun searchByBarcode(barcode: String) {
        // Only an exactly empty string is rejected; a whitespace-only value such as " " is passed
        // on.
        if (barcode.isEmpty()) {
            _showErrorEvent.call(EmptyFieldException())
            return
        }

        viewModelScope.launch {

            // LOADING is posted before the lookup starts, so the fragment hides the form while the
            // lookup runs.
            _networkState.postValue(NetworkState.LOADING)

            // Any exception thrown by the repository call goes to onFailure instead of escaping
            // the coroutine.
            runCatching {
                repository.getLocalCodeByBarcode(barcode)
            }.onSuccess {
                // The navigation event is posted before SUCCESS.
                _openGoodInfoScreenEvent.post(it)
                _networkState.postValue(NetworkState.SUCCESS)
            }.onFailure {
                // A failure is reported twice: ERROR restores the form, and the error event shows
                // the dialog.
                _networkState.postValue(NetworkState.ERROR(it))
                _showErrorEvent.post(it)
            }

        }
    }

    fun searchByLocalCodeOrName(query: String) {
        if (query.isEmpty()) {
            _showErrorEvent.call(EmptyFieldException())
            return
        }

        // No repository call and no networkState change happen here; the search screen receives
        // the query.
        _openSearchGoodsScreenEvent.call(query)
    }

}
