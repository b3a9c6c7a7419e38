/*
 * Backs the screen for a single print task. It exposes the task as LiveData fed by a repository
 * source, picked once by task type, and turns user actions into repository calls or one-shot
 * events. Deleting rows or the whole task and toggling stock run in viewModelScope coroutines.
 * Preview and print share one flow: read the current task, map it to the remote model, call the
 * repository, wrap the outcome in an Event and bracket it with loading states. Those actions do
 * nothing until printTaskLiveData holds a value, and as a MediatorLiveData it only pulls from its
 * source while observed.
 */
package ru.privitro.wrs.priceprinting.ui.printTask

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.mapper.Mapper
import ru.privitro.wrs.priceprinting.domain.model.ui.IPrintTaskItem
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceItemUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceListUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintTaskUI
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository

class PrintTaskViewModel(
    private val printTaskId: Long,
    printTaskType: PrintTaskType,
    private val repository: PricePrintingRepository
) : ViewModel() {

    val networkStateLiveData: LiveData<NetworkState>
    private val _networkStateLiveData = MutableLiveData<NetworkState>()

    val printTaskLiveData: LiveData<PrintTaskUI>

    private val _selectTaskItemEvent = MutableLiveData<Event<SelectTaskItemAction>>()
    private val _createPreviewEvent = MutableLiveData<Event<Result<PrintPreview>>>()
    private val _createPrintJobEvent = MutableLiveData<Event<Result<Unit>>>()
    private val _goBackEvent = MutableLiveData<Event<Unit>>()

    /**
     * Read-only views of the mutable holders above, so only this class can emit.
     */
    val selectTaskItemEvent: LiveData<Event<SelectTaskItemAction>> = _selectTaskItemEvent
    val createPreviewEvent: LiveData<Event<Result<PrintPreview>>> = _createPreviewEvent
    val createPrintJobEvent: LiveData<Event<Result<Unit>>> = _createPrintJobEvent
    val goBackEvent: LiveData<Event<Unit>> = _goBackEvent

    /**
     * Navigation targets for a tapped row; each pairs the row id with this screen's task id.
     */
    sealed class SelectTaskItemAction {
        data class PriceItem(
            val id: Long,
            val printTaskId: Long
        ) : SelectTaskItemAction()

        data class PriceList(
            val id: Long,
            val printTaskId: Long
        ) : SelectTaskItemAction()
    }

    init {
        networkStateLiveData = _networkStateLiveData

        // The source is chosen once here and can't change later. A null from the source leaves the
        // last mapped task in place rather than clearing the screen.
        printTaskLiveData = when (printTaskType) {
            PrintTaskType.PRICE_TAGS -> repository.getPrintTaskWithPrice(printTaskId).mapNotNull { item ->
                Mapper.mapToUI(item)
            }
            PrintTaskType.PRICE_LISTS -> repository.getPrintTaskWithPriceList(printTaskId).mapNotNull { item ->
                Mapper.mapToUI(item)
            }
        }
    }

    fun deletePrintTask() {
        // With no loaded value nothing is deleted and no back event is sent.
        printTaskLiveData.value?.task?.let {
            viewModelScope.launch(Dispatchers.IO) {
                repository.deletePrintTask(it)
                // Sent only after the repository call returns, so the screen leaves only once the
                // task is gone.
                _goBackEvent.post()
            }
        }
    }

    fun deleteTaskItem(item: IPrintTaskItem) {
        // Any item type other than the two handled throws on the caller's thread before a
        // coroutine starts.
        when (item) {
            is PriceItemUI -> viewModelScope.launch(Dispatchers.IO) {
                repository.deletePriceItem(
                    item.id
                )
            }
            is PriceListUI -> viewModelScope.launch(Dispatchers.IO) {
                repository.deletePriceList(
                    item.id
                )
            }
            else            -> throw IllegalArgumentException("Unknown IPrintTaskItem type")
        }
    }

    fun selectTaskItem(item: IPrintTaskItem) {
        // Pass the row's id plus this screen's task id, e.g. PriceItem(5, printTaskId).
        when (item) {
            is PriceItemUI  -> _selectTaskItemEvent.call(
                SelectTaskItemAction.PriceItem(item.id, printTaskId)
            )
            is PriceListUI  -> _selectTaskItemEvent.call(
                SelectTaskItemAction.PriceList(item.id, printTaskId)
            )
            else            -> throw IllegalArgumentException("Unknown IPrintTaskItem type")
        }
    }

    fun getPreview() {
        // Uses the latest value at call time; no value means no request and no state change.
        val printTaskUI = printTaskLiveData.value ?: return

        // No dispatcher is given, so this runs on viewModelScope's main dispatcher.
        viewModelScope.launch {
            _networkStateLiveData.postValue(NetworkState.LOADING)

            val task = Mapper.mapToRemote(printTaskUI)
            // An empty task sends no request and no event. LOADING and SUCCESS are posted back to
            // back, so observers may see only SUCCESS, because postValue delivers just the latest
            // pending value.
            if (task.elements.isEmpty()) {
                _networkStateLiveData.postValue(NetworkState.SUCCESS)
                return@launch
            }

            // Success or failure becomes one Event, so the preview or the error is handled once.
            _createPreviewEvent.postValue(Event(try {
                val printJobPreview = repository.createPrintJobPreview(task)
                Result.Success(Mapper.mapToUI(printJobPreview))
            } catch (error: Throwable) {
                Log.e("Error", error.toString())
                Result.Error(error)
            }))

            // Posted after either outcome; it only ends the loading state, while the Result says
            // whether the call worked.
            _networkStateLiveData.postValue(NetworkState.SUCCESS)
        }
    }

    fun sendToPrint() {
        val printTaskUI = printTaskLiveData.value ?: return

        viewModelScope.launch {
            _networkStateLiveData.postValue(NetworkState.LOADING)

            val task = Mapper.mapToRemote(printTaskUI)
            if (task.elements.isEmpty()) {
                _networkStateLiveData.postValue(NetworkState.SUCCESS)
                return@launch
            }

            // Same flow as getPreview, but success carries no data.
            _createPrintJobEvent.postValue(Event(try {
                repository.createPrintJob(task)
                Result.Success(Unit)
            } catch (error: Throwable) {
                Log.e("Error", error.toString())
                Result.Error(error)
            }))

            _networkStateLiveData.postValue(NetworkState.SUCCESS)
        }
    }

    fun setInStock(isInStock: Boolean) {
        viewModelScope.launch {
            // Applies to the whole task by id and emits no network state or event.
            repository.setInStock(printTaskId, isInStock)
        }
    }
}

/**
 * Like map, but a null (the task deleted while its screen is still open) keeps the last value.
 */
private fun <X : Any, Y> LiveData<X?>.mapNotNull(transform: (X) -> Y): LiveData<Y> =
    MediatorLiveData<Y>().also { result ->
        result.addSource(this) { it?.let { x -> result.value = transform(x) } }
    }
