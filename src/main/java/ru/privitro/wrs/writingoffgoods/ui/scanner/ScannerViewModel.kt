/*
 * Turns a scanned barcode into a local code through WritingOffGoodsRepository inside
 * viewModelScope, reporting progress through networkStateLiveData and the outcome through one of
 * two Event-wrapped streams that ScannerFragment observes.
 */
package ru.privitro.wrs.writingoffgoods.ui.scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository

class ScannerViewModel(private val repository: WritingOffGoodsRepository) : ViewModel() {

    private val _networkStateLiveData = MutableLiveData<NetworkState>()
    val networkStateLiveData: LiveData<NetworkState> = _networkStateLiveData

    private val _openGoodInfoScreenEvent = MutableLiveData<Event<String>>()
    val openGoodInfoScreenEvent: LiveData<Event<String>> = _openGoodInfoScreenEvent

    private val _showErrorEvent = MutableLiveData<Event<Throwable>>()
    val showErrorEvent: LiveData<Event<Throwable>> = _showErrorEvent

    fun getLocalCode(barcode: String) {
        viewModelScope.launch {

            // postValue delivers on the main thread whatever dispatcher runs this; runCatching
            // routes any Throwable from the repository into onFailure.
            _networkStateLiveData.postValue(NetworkState.LOADING)
            runCatching {
                repository.getLocalCodeByBarcode(barcode)
            }.onSuccess {
                // The result event is posted before SUCCESS; on failure the same Throwable feeds
                // both the error dialog event and NetworkState.ERROR.
                _openGoodInfoScreenEvent.post(it)
                _networkStateLiveData.postValue(NetworkState.SUCCESS)
            }.onFailure {
                _showErrorEvent.post(it)
                _networkStateLiveData.postValue(NetworkState.ERROR(it))
            }
        }
    }
}
