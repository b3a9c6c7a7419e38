/*
 * Drives a screen for picking a write-off reason. It loads reasons from the repository, marks the
 * one whose id matches selectedReasonId, and exposes them as UI items that are re-mapped whenever
 * the selection changes. A write-off count supplied from outside, together with the selection,
 * decides whether confirming is enabled. confirmWriteOff then emits an event built from both.
 * loadData runs once on creation and can be called again to reload.
 */
package ru.privitro.wrs.writingoffgoods.ui.reason

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.livedata.toEvent
import ru.privitro.wrs.writingoffgoods.domain.mapper.Mapper
import ru.privitro.wrs.writingoffgoods.domain.model.remote.WriteOffReason
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ConfirmWriteOffReason
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ReasonItem
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository

class ReasonViewModel(
    private val selectedReasonId: Int,
    private val repository: WritingOffGoodsRepository
) : ViewModel() {

    private val _reasonLiveData: MutableLiveData<Result<List<WriteOffReason>>> = MutableLiveData()
    private val _selectedReasonLiveData: MutableLiveData<WriteOffReason?> = MutableLiveData()
    /**
     * switchMap rebuilds the inner mapping for each new load result, so the list is re-mapped on
     * every reload and on every selection change. An item is flagged as selected only when its id
     * equals the selected reason's id.
     */
    val reasonLiveData: LiveData<Result<List<ReasonItem>>> = _reasonLiveData.switchMap { result ->
        _selectedReasonLiveData.map { reason ->
            when (result) {
                is Result.Error -> Result.Error(result.exception)
                is Result.Success -> {
                    Result.Success(result.data.map { item ->
                        Mapper.mapToUI(item, reason?.id == item.id)
                    })
                }
                Result.Loading -> Result.Loading
            }
        }
    }

    private val _writeOffCountLiveData: MutableLiveData<Int?> = MutableLiveData()
    /**
     * Enabled needs a selected reason and a count other than zero. A count that was never set
     * (null) still enables the button, so null gives true and 0 gives false.
     */
    val isConfirmEnabled: LiveData<Boolean> = _writeOffCountLiveData.switchMap {
        _selectedReasonLiveData.map { reason ->
            reason != null && (it == null || it != 0)
        }
    }

    private val _confirmEvent: MutableLiveData<Event<ConfirmWriteOffReason>> = MutableLiveData()
    val confirmEvent: LiveData<Event<ConfirmWriteOffReason>>
        get() = _confirmEvent

    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // Clearing the selection first means no item shows as selected while the reasons are
            // loading.
            _selectedReasonLiveData.postValue(null)
            _reasonLiveData.postValue(Result.Loading)
            _reasonLiveData.postValue(try {
                val writeOffReasonList = repository.getWriteOffReasons()
                val selectedReason = writeOffReasonList.firstOrNull { reason ->
                    reason.id == selectedReasonId
                }
                // If no loaded reason has selectedReasonId, null is posted and nothing is
                // selected.
                _selectedReasonLiveData.postValue(selectedReason)
                Result.Success(writeOffReasonList)
            } catch (ex: Throwable) {
                Log.e("Error", ex.toString())
                Result.Error(ex)
            })
        }
    }

    fun setSelectedReason(reasonItem: ReasonItem) {
        // Looks up the reason by id in the currently loaded list. If loading failed, is still
        // running, or the id is absent, the selection is cleared to null.
        _selectedReasonLiveData.value = _reasonLiveData.value.let { result ->
            if (result is Result.Success) {
                result.data.firstOrNull { it.id == reasonItem.id }
            } else {
                null
            }
        }
    }

    fun setWriteOffCount(count: Int) {
        _writeOffCountLiveData.value = count
    }

    fun confirmWriteOff() {
        val selectedReason = _selectedReasonLiveData.value
        if (selectedReason != null) {
            val writeOffCount = _writeOffCountLiveData.value
            // Fires only for a positive count, so a count of null or 0 does nothing even when a
            // reason is selected.
            if (writeOffCount != null && writeOffCount > 0) {
                _confirmEvent.value = Mapper.mapToUI(selectedReason, writeOffCount).toEvent()
            }
        }
    }
}
