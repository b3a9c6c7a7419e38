/*
 * Holds the editable state of the application filter screen: receiver text, date period, and the
 * status and document-type checklists, each in its own LiveData. The values are seeded from the
 * interactor's active filter at construction, or from its default filter on reset, and both paths
 * go through setFilter. The screen then picks dates and toggles checkboxes, and applyFilter hands
 * the current values to the interactor and posts Finish. Date-picker requests also reach the
 * screen through viewState.
 */
package ru.privitro.wrs.documentapplications.ui.application_filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import ru.privitro.wrs.documentapplications.domain.interactors.FilterInteractor
import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.FilterApplicationStatus
import ru.privitro.wrs.documentapplications.domain.models.FilterDocumentType
import ru.privitro.wrs.documentapplications.domain.models.filter.DocumentApplicationFilter
import ru.privitro.wrs.documentapplications.ui.common.ApplicationFilterViewState
import ru.privitro.wrs.documentapplications.ui.common.base.BaseViewModel

class DocumentApplicationFilterViewModel(private val interactor: FilterInteractor) : BaseViewModel<ApplicationFilterViewState>() {
    companion object {
        private val TAG = DocumentApplicationFilterViewModel::class.java.simpleName
    }

    override val viewState: MutableLiveData<ApplicationFilterViewState> = MutableLiveData()

    private val _receiver = MutableLiveData<String>()

    val receiver: LiveData<String>
        get() = _receiver

    private val _datePeriod = MutableLiveData<DatePeriod>()

    val datePeriod: LiveData<DatePeriod>
        get() = _datePeriod

    private val _statuses = MutableLiveData<List<FilterApplicationStatus>?>()

    val statuses: LiveData<List<FilterApplicationStatus>?>
        get() = _statuses

    private val _docTypes = MutableLiveData<List<FilterDocumentType>?>()

    val docTypes: LiveData<List<FilterDocumentType>?>
        get() = _docTypes

    init {
        // Seeds the screen only when an active filter exists. The date methods and applyFilter
        // expect datePeriod to have been set this way.
        interactor.activeFilter.value?.let { setFilter(it) }
    }

    internal fun setFilter(filter: DocumentApplicationFilter) {
        setReceiver(filter.receiver)
        setPeriod(filter.period)
        setStatuses(filter.statuses)
        setDocumentTypes(filter.docTypes)
    }

    fun setReceiver(newValue: String?) {
        // Skips the write when the value is unchanged, so observers are not notified of an equal
        // value.
        if (receiver.value != newValue) _receiver.value = newValue
    }

    private fun setPeriod(newValue: DatePeriod?) {
        _datePeriod.value = newValue
    }

    // Copies, so the checkboxes change the active filter only through applyFilter.
    private fun setStatuses(statuses: List<FilterApplicationStatus>?) {
        _statuses.value = statuses?.map { it.copy() }
    }

    private fun setDocumentTypes(docTypes: List<FilterDocumentType>?) {
        _docTypes.value = docTypes?.map { it.copy() }
    }

    fun onDateSelectClicked(isStartDate: Boolean) {
        // With isStartDate true, the picker opens on period.from; otherwise it opens on period.to.
        val period = datePeriod.value!!
        val date = when {
            isStartDate -> period.from
            else -> period.to
        }

        viewState.postValue(ApplicationFilterViewState.ShowDatePickerDialog(date, isStartDate))
    }

    fun setDate(selectedDate: Date?, isStartDate: Boolean) {
        val period = datePeriod.value!!
        // postValue applies the new period later on the main thread, so a datePeriod read right
        // after this call may still return the old period. copy keeps the other end of the period
        // intact.
        if (isStartDate) _datePeriod.postValue(period.copy(from = selectedDate))
        else _datePeriod.postValue(period.copy(to = selectedDate))
    }

    fun changeDocTypeFilter(docType: FilterDocumentType) {
        // Toggles the item in place without re-setting docTypes, so observers get no update.
        // applyFilter reads the flag through the same list.
        docType.isSelected = !docType.isSelected
    }

    fun changeStatusFilter(status: FilterApplicationStatus) {
        // Expects an item taken from the statuses list. Toggling a separate copy would not change
        // what applyFilter sends.
        status.isSelected = !status.isSelected
    }

    fun applyFilter() {
        // Unset status or type lists are sent as empty lists, and receiver may be null.
        interactor.applyFilter(receiver.value, datePeriod.value!!, statuses.value ?: listOf(), docTypes.value ?: listOf())
        viewState.postValue(ApplicationFilterViewState.Finish)
    }

    fun resetFilter() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels handling of an earlier default filter when a newer one
            // arrives. setFilter switches to Main because it writes LiveData through value, which
            // must be called on the main thread.
            interactor.getDefaultFilter().collectLatest { filter ->
                withContext(Dispatchers.Main) {
                    setFilter(filter)
                }
            }
        }
    }
}
