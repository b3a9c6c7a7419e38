/*
 * Joins the repository's write-off goods for one sap with a separately held list of error items,
 * so each row carries the error texts whose localCode matches its own. Each edit (delete, count
 * change, count plus reason) runs the repository call on an IO coroutine and then drops that
 * code's errors on the main thread. goToScannerEvent looks only at the first list emitted and
 * posts one event if it is empty.
 */
package ru.privitro.wrs.writingoffgoods.ui.writingOffList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ConfirmWriteOffReason
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ErrorItemUI
import ru.privitro.wrs.writingoffgoods.domain.model.ui.WriteOffGoodsUI
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository

class WritingOffListViewModel(
        private val sap: String,
        private val repository: WritingOffGoodsRepository,
) : ViewModel() {

    /**
     * Starts as an empty list so rows map to no errors until setErrorItems is called.
     */
    private val errorItemsLiveData = MutableLiveData<List<ErrorItemUI>>(listOf())

    /**
     * switchMap rebuilds the inner mapping for each new goods list, and the inner map runs again
     * on every error list change, so either source refreshes the rows. For example, errors A:"x",
     * A:"y", B:"z" give row A the texts ["x", "y"].
     */
    val writeOffListLiveData: LiveData<List<WriteOffGoodsUI>> = repository
            .getWriteOffGoods(sap)
            .switchMap { goodsList ->
                errorItemsLiveData.map { errorItems ->
                    goodsList.map {
                        WriteOffGoodsUI(it, errorItems
                                .filter { error -> error.localCode == it.localCode }
                                .map { error -> error.textError })
                    }
                }
            }

    val goToScannerEvent: LiveData<Event<Unit>> = MediatorLiveData<Event<Unit>>().apply {
        addSource(writeOffListLiveData) { list ->
            removeSource(writeOffListLiveData)
            if (value == null && list.isEmpty()) value = Event(Unit)
        }
    }

    fun removeWriteOff(item: WriteOffGoodsUI) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteWriteOff(item.writeOff)
            removeErrorItems(item.writeOff.localCode)
        }
    }

    fun changeCount(item: WriteOffGoodsUI, newCount: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // A count of zero deletes the row instead of storing zero.
            if (newCount == 0)
                repository.deleteWriteOff(item.writeOff)
            else
                repository.setWriteOffCount(sap, item.writeOff.localCode, newCount)
            removeErrorItems(item.writeOff.localCode)
        }
    }

    fun changeCountAndReason(
        localCode: String,
        confirmWriteOffReason: ConfirmWriteOffReason
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.setWriteOffCountAndReason(
                sap,
                localCode,
                confirmWriteOffReason.count,
                confirmWriteOffReason.id,
                confirmWriteOffReason.name,
            )
            removeErrorItems(localCode)
        }
    }

    /**
     * Assigns value directly, so it must be called on the main thread, as LiveData requires for
     * setValue.
     */
    fun setErrorItems(list: List<ErrorItemUI>) {
        errorItemsLiveData.value = list
    }

    private fun removeErrorItems(localCode: String) {
        // Runs from IO coroutines, so the update is done on the main thread. Dropping a code's
        // errors after an edit clears that row's highlight.
        viewModelScope.launch(Dispatchers.Main) {
            errorItemsLiveData.value?.let { errorItems ->
                errorItemsLiveData.value = errorItems.filter { it.localCode != localCode }
            }
        }
    }
}
