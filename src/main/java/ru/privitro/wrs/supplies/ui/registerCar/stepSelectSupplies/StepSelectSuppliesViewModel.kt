/*
 * Drives the supply-selection step of car registration: supplies come from the host view model's
 * cache or from the interactor and are kept in a TreeMap keyed by supply number. The screen sees a
 * filtered, date-sorted list paired with the load state. Clicks toggle a supply's selected flag in
 * place and re-emit the map, which also recomputes save button enablement. Saving pushes the map
 * back to the host, sends the selected supplies to the interactor, then hands the result to the
 * host and moves to the car info step; save failures arrive once each through saveError.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepSelectSupplies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import java.util.Locale
import java.util.TreeMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.supplies.common.exceptions.NoSuppliesSelectedException
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.model.SimpleSupply
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

internal class StepSelectSuppliesViewModel(
    private val sharedViewModel: RegisterCarHostViewModel,
    private val interactor: RegistrationsInteractor
) : ViewModel() {

    /**
     * Read once at construction and passed unchanged, possibly null, to both interactor calls.
     */
    private val registrationId: Long? = sharedViewModel.registrationId

    private val _suppliesResult: MutableLiveData<Result<Unit>> = MutableLiveData(Result.Success(Unit))
    val suppliesResult: LiveData<Result<Unit>> = _suppliesResult

    private val _supplies = MutableLiveData<TreeMap<String, SimpleSupply>>(TreeMap())

    private val _searchQuery: MutableLiveData<String> = MutableLiveData("")
    val searchQuery: LiveData<String> = _searchQuery

    // Supplies whose number or invoice number contains the query, newest first, paired with the load state
    val filteredSuppliesToResult: LiveData<Pair<List<SimpleSupply>, Result<Unit>>> =
        searchQuery.switchMap { query ->
            _supplies.switchMap { supplies ->
                _suppliesResult.map { result ->
                    supplies.values
                        .filter {
                            // Matching ignores case under the default locale, and an empty query
                            // matches every supply because contains("") is true; query "ab"
                            // matches number "XAB1".
                            it.number.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
                                    it.invoiceNumber.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                        }
                        .sortedByDescending { it.date } to result
                }
            }
        }

    private val _saveError = MutableLiveData<Event<Exception>>()
    val saveError: LiveData<Event<Exception>> = _saveError

    /**
     * False for an empty map, and true as soon as one supply is selected.
     */
    val saveButtonEnabled: LiveData<Boolean> = _supplies.map { treeMap ->
        treeMap.values.any { it.selected }
    }

    init {
        val cachedSupplies = sharedViewModel.cachedSupplies
        // With no cached supplies the step loads them; otherwise the map is rebuilt from the
        // cache, and a repeated number keeps the last one.
        if (cachedSupplies.isEmpty()) {
            loadSupplies()
        } else {
            _supplies.postValue(
                TreeMap<String, SimpleSupply>().apply {
                    cachedSupplies.forEach { put(it.number, it) }
                }
            )
        }
    }

    fun loadSupplies() {
        viewModelScope.launch(Dispatchers.IO) {
            _suppliesResult.postValue(Result.Loading)
            try {
                with(interactor.getSupplies(sharedViewModel.sap, registrationId)) {
                    _suppliesResult.postValue(Result.Success(Unit))
                    // The host keeps the loaded map, so a later instance of this step starts from
                    // the cache instead of loading again.
                    sharedViewModel.updateSupplies(this)
                    _supplies.postValue(this)
                }
            } catch (e: Throwable) {
                _suppliesResult.postValue(Result.Error(e))
            }
        }
    }

    fun searchQuery(query: String) {
        // Equal queries are dropped so the filter chain does not rerun; setting value requires the
        // main thread.
        if (_searchQuery.value != query) _searchQuery.value = query
    }

    fun onSupplyClick(item: SimpleSupply) {
        _supplies.apply {
            value?.apply {
                // A copy with the flag flipped replaces the entry, and a number not in the map is
                // ignored.
                this[item.number]?.run {
                    copy(selected = !selected)
                }?.let { this[item.number] = it }
            }
        }.run { value = this.value }
    }

    fun save() {
        _supplies.value.also { supplies ->
            if (supplies?.values?.any { it.selected } == true) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        sharedViewModel.updateSupplies(supplies)
                        with(
                            interactor.updateLocalSupplies(
                                sharedViewModel.sap, registrationId,
                                supplies.values.filter { it.selected })
                        ) {
                            // The host is updated on the main dispatcher, and only after the local
                            // update returned without throwing.
                            withContext(Dispatchers.Main) {
                                sharedViewModel.fetchRegistration(this@with)
                                sharedViewModel.selectStep(RegistrationsInteractor.STEP_CAR_INFO)
                            }
                        }
                    } catch (e: Exception) {
                        _saveError.postValue(Event(e))
                    }
                }
            } else {
                _saveError.postValue(Event(NoSuppliesSelectedException))
            }
        }
    }
}
