/*
 * Loads meter data for one task response and exposes it as a LiveData of Result, then lets the UI
 * save indications and notes and ask for a send dialog. The load path is chosen once from
 * InitialData.openTaskType and runs from init. Each path first posts Result.Loading. It then
 * points the MediatorProxy's source at the interactor's LiveData, with every item mapped to
 * MeterDataUI inside Result.Success. The input and observer paths run an interactor update step
 * first and post Result.Error if that step throws.
 */
package ru.privitro.wrs.ui.metersData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.privitro.wrs.common.MediatorProxy
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.domain.interactor.MetersDataInteractor
import ru.privitro.wrs.domain.model.ui.MeterDataUI

/**
 * ViewModel для обеспечения ввода/просмотра данных по счетчикам
 */
class MetersDataViewModel constructor(
    private val initialData: InitialData,
    private val interactor: MetersDataInteractor
) : ViewModel() {

    /**
     * Данные инициализации
     */
    data class InitialData(
        val shopId: Long,
        val taskId: Long,
        val responseId: Long,
        val openTaskType: OpenTaskType
    )

    /**
     * The executor input mode is the only one whose isTaskClosed is false.
     */
    enum class OpenTaskType {
        INPUT_EXECUTOR, VIEW_EXECUTOR, VIEW_OBSERVER;

        val isTaskClosed: Boolean
            get() = this == VIEW_OBSERVER || this == VIEW_EXECUTOR

        companion object {

            /**
             * A closed task takes priority, and isAuthorOrObserver only matters once the task is
             * closed: (true, true) gives VIEW_OBSERVER, (true, false) gives VIEW_EXECUTOR, and
             * (false, either) gives INPUT_EXECUTOR.
             */
            fun getType(isTaskClosed: Boolean, isAuthorOrObserver: Boolean) = when {
                isTaskClosed && isAuthorOrObserver -> VIEW_OBSERVER
                isTaskClosed -> VIEW_EXECUTOR
                else -> INPUT_EXECUTOR
            }
        }
    }

    /**
     * Прокси для данных по счетчикам
     */
    private val _metersLiveData = MediatorProxy<Result<List<MeterDataUI>>>()

    /**
     * Carries the meter codes that openSendDialog sends, wrapped in Event.
     */
    private val _openSendDialogEvent = MutableLiveData<Event<List<String>>>()

    private val shopId
        get() = initialData.shopId
    private val taskId
        get() = initialData.taskId
    private val responseId
        get() = initialData.responseId
    private val openTaskType
        get() = initialData.openTaskType

    /**
     * This block must stay below the _metersLiveData declaration, because loadData uses that field
     * and it would still be unset if init ran earlier.
     */
    init {
        loadData()
    }

    /**
     * Экспонируем [_metersLiveData] как [LiveData]
     */
    val metersLiveData: LiveData<Result<List<MeterDataUI>>>
        get() = _metersLiveData.liveData

    val openSendDialogEvent: LiveData<Event<List<String>>>
        get() = _openSendDialogEvent

    /**
     * Can also be called again to reload; each call posts Loading and replaces the proxy's source.
     */
    fun loadData() {
        when (openTaskType) {
            OpenTaskType.INPUT_EXECUTOR -> loadDataForExecutorInput()
            OpenTaskType.VIEW_EXECUTOR -> loadDataForExecutorView()
            OpenTaskType.VIEW_OBSERVER -> loadDataForObserverView()
        }
    }

    /**
     * Обновить коды счетчиков и загрузить по ним данные для ввода исполнителем
     */
    private fun loadDataForExecutorInput() {
        _metersLiveData.mutableLiveData.postValue(Result.Loading)
        // updateMeterCodes runs on IO, and its returned codes limit which meters getMetersData
        // returns.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {

                // получаем коды счетчиков для ответа
                interactor.updateMeterCodes(shopId, taskId, responseId)

            }.onSuccess { meterCodes ->

                withContext(Dispatchers.Main) {
                    // загружаем данные
                    _metersLiveData.source = (interactor.getMetersData(responseId, meterCodes).map {
                        // LiveData.map must be called on the main thread, which is why the source
                        // assignment is wrapped in withContext(Dispatchers.Main).
                        Result.Success(it.map { meterData -> MeterDataUI.mapFromLocal(meterData) })
                    })
                }

            }.onFailure {
                // Runs on the IO thread, so postValue is used rather than setting the value
                // directly.
                _metersLiveData.mutableLiveData.postValue(Result.Error(it))
                it.printStackTrace()
            }
        }
    }

    /**
     * Загрузить данные ответа для просмотра исполнителем
     */
    private fun loadDataForExecutorView() {
        _metersLiveData.mutableLiveData.postValue(Result.Loading)
        // No update step and no coroutine here: the source is swapped right away on the calling
        // thread.
        _metersLiveData.source = (interactor.getMetersData(responseId).map {
            Result.Success(it.map { meterData -> MeterDataUI.mapFromLocal(meterData) })
        })
    }

    /**
     * Обновить данные счетчиков из ответа и загрузить их для просмотра наблюдателем
     */
    private fun loadDataForObserverView() {
        _metersLiveData.mutableLiveData.postValue(Result.Loading)
        // viewModelScope defaults to the main dispatcher, so the update and the later source
        // assignment both start on the main thread.
        viewModelScope.launch {

            runCatching {
                // остовляем только актуальные счетчики и заполняем их актуальными данными
                interactor.updateMetersDataFromResponse(taskId, responseId)

            }.onSuccess {
                withContext(Dispatchers.Main) {

                    // загружаем данные
                    _metersLiveData.source = (interactor.getMetersData(responseId).map {
                        Result.Success(it.map { meterData -> MeterDataUI.mapFromLocal(meterData) })
                    })
                }
            }.onFailure {
                // The source is left as it was, so an earlier source can still emit after this
                // error.
                _metersLiveData.mutableLiveData.postValue(Result.Error(it))
                it.printStackTrace()
            }
        }
    }

    /**
     * Fire-and-forget: the result is not reported back, and a null indication is passed through
     * unchanged.
     */
    fun setIndication(item: MeterDataUI, indication: Double?) {
        viewModelScope.launch {
            interactor.setIndication(item.responseId, item.code, indication)
        }
    }

    fun setNote(item: MeterDataUI, note: String?) {
        viewModelScope.launch {
            interactor.setNote(item.responseId, item.code, note)
        }
    }

    /**
     * The event fires only when the current value is Success; Loading, Error or no value yet do
     * nothing. For example, items with codes A and B send ["A", "B"] in list order.
     */
    fun openSendDialog() {
        if (metersLiveData.value is Result.Success) {
            _openSendDialogEvent.call(
                 (metersLiveData.value as Result.Success<List<MeterDataUI>>).data.map { it.code })
        }
    }
}
