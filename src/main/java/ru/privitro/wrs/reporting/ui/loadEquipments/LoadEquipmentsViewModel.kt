/*
 * Loads equipment from the interactor on a background coroutine and publishes each stage as a
 * LiveData Result. Observers see Loading, then either Success or Error.
 */
package ru.privitro.wrs.reporting.ui.loadEquipments

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.reporting.domain.interactor.EquipmentInteractor
import ru.privitro.wrs.reporting.domain.model.EquipmentSimple

class LoadEquipmentsViewModel(private val interactor: EquipmentInteractor) : ViewModel() {

    private val _loadEquipmentsResult = MutableLiveData<Result<List<EquipmentSimple>>>()
    val loadEquipmentsResult: LiveData<Result<List<EquipmentSimple>>> = _loadEquipmentsResult

    init {
        // Loading starts as soon as the view model is built, before any view observes it.
        loadEquipments()
    }

    fun loadEquipments() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue applies the value later on the main thread, so a read straight after this
            // call may still return the old value.
            _loadEquipmentsResult.postValue(Result.Loading)

            // Keeps the Loading state for at least one second before the interactor is called.
            delay(1000L)
            try {
                val result = interactor.getRfcEquipment()
                _loadEquipmentsResult.postValue(Result.Success(result))
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                _loadEquipmentsResult.postValue(Result.Error(e))
            }
        }
    }

    /**
     * Returns null while loading, after an error, or before the first value arrives.
     */
    fun getEquipmentInfo(): List<EquipmentSimple>? {
        val result = loadEquipmentsResult.value
        return if (result is Result.Success) result.data else null
    }
}
