/*
 * Runs interactor.sendMetersData on the IO dispatcher with the task id, response id and codes
 * passed in at construction. It publishes Loading, then Success or Error, through resultLiveData.
 * The upload starts in init and again on every uploadData call. sendResult reads the latest result
 * and emits a Boolean event saying whether it was a success.
 */
package ru.privitro.wrs.ui.sendMetersData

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
import ru.privitro.wrs.domain.interactor.MetersDataInteractor

class SendMetersDataViewModel(
    private val taskId: Long,
    private val responseId: Long,
    private val codes: List<String>,
    private val interactor: MetersDataInteractor
) : ViewModel() {

    private val _resultLiveData = MutableLiveData<Result<Unit>>()
    val resultLiveData: LiveData<Result<Unit>> = _resultLiveData

    private val _sendResultEvent = MutableLiveData<Event<Boolean>>()
    val sendResultEvent: LiveData<Event<Boolean>> = _sendResultEvent

    init {
        uploadData()
    }

    fun uploadData() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this code runs on an IO thread, not the main thread.
            _resultLiveData.postValue(Result.Loading)
            _resultLiveData.postValue(try {
                interactor.sendMetersData(taskId, responseId, codes)
                Result.Success(Unit)
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                Result.Error(e)
            })
        }
    }

    /**
     * Success yields true, while Loading or Error yields false.
     */
    fun sendResult() {
        // No event until an upload result exists
        _resultLiveData.value?.let { value ->
            _sendResultEvent.call(value is Result.Success)
        }
    }
}
