/*
 * Sends the write-off for one sap value through the repository and exposes the outcome as a Result
 * stream plus one-off SendResultData events. Sending starts from init and can be repeated with
 * uploadData. sendResult turns the current Result into an event and carries the failed items only
 * when the failure is an RfcItemsException.
 */
package ru.privitro.wrs.writingoffgoods.ui.sendToSap

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.writingoffgoods.domain.exception.RfcItemsException
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ErrorItemUI
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository

class SendToSapViewModel(
    private val sap: String,
    private val repository: WritingOffGoodsRepository
) : ViewModel() {

    private val _resultLiveData = MutableLiveData<Result<String?>>()
    val resultLiveData: LiveData<Result<String?>>
        get() = _resultLiveData

    private val _sendResultEvent = MutableLiveData<Event<SendResultData>>()
    val sendResultEvent: LiveData<Event<SendResultData>>
        get() = _sendResultEvent

    /**
     * Runs once per view model instance, so a configuration change that keeps the view model does
     * not resend.
     */
    init {
        uploadData()
    }

    fun uploadData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both values are posted from the IO thread; if the request finishes before the main
            // thread applies the first post, observers may see only the final Result.
            _resultLiveData.postValue(Result.Loading)
            _resultLiveData.postValue(
                try {
                    val message = repository.sendWriteOffToSap(sap)
                    Result.Success(message)
                } catch (th: Throwable) {
                    Log.e("Error", th.toString())
                    Result.Error(th)
                }
            )
        }
    }

    fun sendResult() {
        // Reads the latest value applied on the main thread; null or Loading emits no event, so
        // the button does nothing until sending finishes.
        when (val result = _resultLiveData.value) {
            is Result.Success -> _sendResultEvent.call(SendResultData(true, emptyList()))
            is Result.Error -> {
                val error = result.exception
                if (error is RfcItemsException) {
                    _sendResultEvent.call(SendResultData(false, error.errorItems))
                } else {
                    _sendResultEvent.call(SendResultData(false, emptyList()))
                }
            }
            else -> {
            }
        }
    }

    data class SendResultData(val isSuccess: Boolean, val errorItems: List<ErrorItemUI>)
}
