/*
 * Looks up a local code for a scanned barcode on the IO dispatcher and reports the outcome through
 * three LiveData streams: a network state, a one-shot event with the code and a one-shot error
 * event. Each call posts LOADING first, then either the code followed by SUCCESS, or the error
 * followed by ERROR.
 */
package ru.privitro.wrs.priceprinting.ui.scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository

class ScannerViewModel(private val repository: PricePrintingRepository) : ViewModel() {

    private val _networkStateLiveData = MutableLiveData<NetworkState>()
    val networkStateLiveData: LiveData<NetworkState> get() = _networkStateLiveData

    private val _localCodeEvent = MutableLiveData<Event<String>>()
    val localCodeEvent: LiveData<Event<String>> get() = _localCodeEvent

    private val _showErrorEvent = MutableLiveData<Event<Throwable>>()
    val showErrorEvent: LiveData<Event<Throwable>> get() = _showErrorEvent

    fun getLocalCode(barcode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this block runs on a background thread, where setValue is
            // not allowed.
            _networkStateLiveData.postValue(NetworkState.LOADING)
            // runCatching turns any exception from the repository into a failed Result, so exactly
            // one of the two branches below runs.
            kotlin.runCatching { repository.getLocalCodeByBarcode(barcode) }.apply {
                if (isSuccess) {
                    _localCodeEvent.post(getOrThrow())
                    _networkStateLiveData.postValue(NetworkState.SUCCESS)
                }

                exceptionOrNull()?.let {
                    _showErrorEvent.post(it)
                    _networkStateLiveData.postValue(NetworkState.ERROR(it))
                }
            }
        }
    }
}
