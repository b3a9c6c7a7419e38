/*
 * Runs the equipment screen for one task: the interactor's getEquipments LiveData is sorted and
 * counted into an EquipmentsModel, which also decides whether the finish button is enabled. When
 * online, a load through the interactor starts at construction and again on refreshEquipments,
 * with its progress and outcome posted to onlineLoadingResult. Edits and sendToSap run on the IO
 * dispatcher in viewModelScope, so they are cancelled with the ViewModel.
 */
package ru.privitro.wrs.reporting.ui.equipments

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.reporting.domain.interactor.EquipmentInteractor
import ru.privitro.wrs.reporting.domain.model.Equipment
import ru.privitro.wrs.reporting.domain.model.EquipmentsModel

class EquipmentsViewModel(
    private val shopId: Long,
    private val taskId: Long,
    private val manualTaskId: Long,
    private val readOnly: Boolean,
    private val online: Boolean,
    private val interactor: EquipmentInteractor
) : ViewModel() {
    private val _sendToSapResultEvent = MutableLiveData<Event<Result<Unit>>>()
    val sendToSapResultEvent: LiveData<Event<Result<Unit>>> = _sendToSapResultEvent

    private val _onlineLoadingResult = MutableLiveData<Result<Unit>>()
    val onlineLoadingResult: LiveData<Result<Unit>> = _onlineLoadingResult

    // Sorted by name, with the total count and the count of items that have a value
    val equipments = interactor.getEquipments(taskId, manualTaskId)
        .map { list ->
            EquipmentsModel(list.sortedBy { it.name }, list.size, list.count { it.value != null })
        }

    /**
     * Stays false when readOnly and also for an empty list, so an empty task can never be finished
     * even if isFilledAll holds for it.
     */
    val finishButtonEnabled = equipments.map { model ->
        !readOnly && model.equipments.isNotEmpty() && model.isFilledAll()
    }

    private fun loadEquipments() {
        // When online is false nothing is posted, so onlineLoadingResult keeps no value and its
        // observers are never called.
        if (online) {
            viewModelScope.launch(Dispatchers.IO) {
                // Uses postValue because this runs off the main thread; if Loading and the result
                // are posted in quick succession, observers may only see the result.
                _onlineLoadingResult.postValue(Result.Loading)
                val result: Result<Unit> = try {
                    interactor.loadEquipments(taskId, manualTaskId)
                    Result.Success(Unit)
                } catch (t: Throwable) {
                    Log.e("Error", t.toString())
                    Result.Error(t)
                }
                _onlineLoadingResult.postValue(result)
            }
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this must stay below _onlineLoadingResult,
     * which loadEquipments posts to.
     */
    init {
        loadEquipments()
    }

    /**
     * No result or error is reported back to the UI for this edit.
     */
    fun updateCount(item: Equipment, count: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            interactor.updateCount(item, count)
        }
    }

    fun updateComment(item: Equipment, comment: String) {
        viewModelScope.launch(Dispatchers.IO) {
            interactor.updateComment(item, comment)
        }
    }

    fun refreshEquipments() {
        loadEquipments()
    }

    fun sendToSap() {
        viewModelScope.launch(Dispatchers.IO) {
            _sendToSapResultEvent.postValue(Event(Result.Loading))
            val result: Result<Unit> = try {
                interactor.sendToSap(taskId, manualTaskId)
                Result.Success(Unit)
            } catch (t: Throwable) {
                Log.e("Error", t.toString())
                Result.Error(t)
            }
            _sendToSapResultEvent.postValue(Event(result))
        }
    }
}
