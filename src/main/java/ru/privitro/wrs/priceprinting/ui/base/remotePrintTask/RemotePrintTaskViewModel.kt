package ru.privitro.wrs.priceprinting.ui.base.remotePrintTask

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.exception.ExecutableTaskWithPriceNotFound
import ru.privitro.wrs.priceprinting.domain.mapper.Mapper
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.domain.model.ui.RemotePrintTaskUI
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository

/**
 * Task screen view-model base class
 */
abstract class RemotePrintTaskViewModel(private val repository: PricePrintingRepository): ViewModel() {

    //loading and errors info
    private val _networkStateLiveData = MutableLiveData<NetworkState>()
    val networkStateLiveData: LiveData<NetworkState> = _networkStateLiveData
    //loaded item props
    private val _printTaskLiveData = MutableLiveData<RemotePrintTaskUI>()
    val printTaskLiveData: LiveData<RemotePrintTaskUI> get() = _printTaskLiveData
    //preview event
    private val _createPreviewEvent = MutableLiveData<Event<Result<PrintPreview>>>()
    val createPreviewEvent: LiveData<Event<Result<PrintPreview>>> get() = _createPreviewEvent
    //task creation event
    private val _createTaskLiveData = MutableLiveData<Event<Result<PrintTaskType>>>()
    val createTaskLiveData: LiveData<Event<Result<PrintTaskType>>> get() = _createTaskLiveData

    /**
     * Method set for loading data
     */
    @Throws(ExecutableTaskWithPriceNotFound::class)
    protected abstract suspend fun fetchData(): RemotePrintTaskUI

    /**
     * Method to load task data
     */
    fun loadData() {
        // Failures from fetchData end in NetworkState.ERROR. The preview and print flows below
        // report failures only through their Result events and still finish with SUCCESS.
        viewModelScope.launch {
            //post running status to livedata
            _networkStateLiveData.postValue(NetworkState.LOADING)
            runCatching {
                fetchData()
            }.onSuccess { task ->
                _printTaskLiveData.postValue(task)
                // The task is posted before SUCCESS, so observers reacting to SUCCESS can already
                // read the loaded task.
                _networkStateLiveData.postValue(NetworkState.SUCCESS)
            }.onFailure { t ->
                //post error status to livedata
                _networkStateLiveData.postValue(NetworkState.ERROR(t))
            }
        }
    }

    /**
     * Method to get print preview
     */
    fun getPreview() {
        //get current task from livedata
        val task = printTaskLiveData.value ?: return
        // If no task has been loaded yet, the call returns without posting any state or event.
        viewModelScope.launch {
            //post running status
            _networkStateLiveData.postValue(NetworkState.LOADING)
            val remote = Mapper.mapToRemote(task)
            //if empty - mark finish and do nothing
            if(remote.elements.isEmpty()) {
                // With no elements there is nothing to preview, so loading ends without posting a
                // preview event.
                _networkStateLiveData.postValue(NetworkState.SUCCESS)
                return@launch
            }
            //get result from repo
            val result: Result<PrintPreview> = try {
                Result.Success(Mapper.mapToUI(repository.createPrintJobPreview(remote)))
            } catch (t: Throwable) {
                Log.e("Error", t.toString())
                Result.Error(t)
            }
            // The preview result is posted before SUCCESS, so it is set before loading ends.
            _createPreviewEvent.postValue(Event(result))
            //update status
            _networkStateLiveData.postValue(NetworkState.SUCCESS)
        }
    }

    /**
     * Method for sending the task to print queue
     */
    fun sendToPrint() {
        viewModelScope.launch {
            //start execution
            _networkStateLiveData.postValue(NetworkState.LOADING)
            val result: Result<PrintTaskType>
            //get current state of the task from LiveData
            val task = printTaskLiveData.value
            //if missing mark execution stopped
            if(task == null) {
                _networkStateLiveData.postValue(NetworkState.SUCCESS)
                return@launch
            }
            //try to create task in repository
            result = try {
                val remote = Mapper.mapToRemote(task)
                repository.createPrintJob(remote)
                //get task type
                Result.Success(remote.jobType)
            } catch (t: Throwable) {
                Log.e("Error", t.toString())
                Result.Error(t)
            }
            //if created - hook for additional actions
            if(result is Result.Success) {
                // The hook finishes before the result event is posted, so observers see the result
                // only after it.
                onTaskSuccessfullyPrinted()
            }
            //send result to livedata
            _createTaskLiveData.postValue(Event(result))
            //mark execution ends
            _networkStateLiveData.postValue(NetworkState.SUCCESS)
        }
    }

    /**
     * Hook for additional action on printing
     */
    protected open suspend fun onTaskSuccessfullyPrinted() {}
}
