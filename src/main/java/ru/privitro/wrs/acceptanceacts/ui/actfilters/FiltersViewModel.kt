/*
 * Keeps an editable copy of the acts filter that the setters rebuild one field at a time, and that
 * reaches the interactor only when commitFilters is called. Each setter builds a new ActsFilter
 * from the current copy, keeping its other fields, or from all-null fields when there is no copy
 * yet. The date setters refuse a bound that would cross the other bound. In that case the filter
 * stays as it is and a one-shot error event is raised.
 */
package ru.privitro.wrs.acceptanceacts.ui.actfilters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.common.livedata.SingleLiveEvent
import ru.privitro.wrs.acceptanceacts.domain.interactors.FiltersInteract
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.models.DatePeriod
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class FiltersViewModel : BaseViewModel() {
    private val filtersInteract: FiltersInteract by inject()

    /**
     * Reads the interactor's filter once, when the view model is created. Later changes to that
     * filter do not reach this copy.
     */
    private val temporaryFilterMutableLiveData = MutableLiveData(filtersInteract.actsFilter.value)
    /**
     * Raised when a new start date is after the current end date.
     */
    private val fromDateErrorLiveEvent = SingleLiveEvent<Unit>()
    /**
     * Raised when a new end date is before the current start date.
     */
    private val toDateErrorLiveEvent = SingleLiveEvent<Unit>()

    val temporaryFilterLiveData: LiveData<ActsFilter?> = temporaryFilterMutableLiveData
    val fromDateErrorLiveData: LiveData<Unit> = fromDateErrorLiveEvent
    val toDateErrorLiveData: LiveData<Unit> = toDateErrorLiveEvent

    fun setStatuses(states: Set<ActStatus>?) {
        // An empty set is treated as null, so unticking every status removes the status criterion
        // entirely.
        val actualStatuses = states.takeIf { !it.isNullOrEmpty() }

        // When there is no copy and nothing to set, the setter returns instead of creating an
        // all-null filter.
        if (temporaryFilterMutableLiveData.value == null && actualStatuses == null)
            return

        temporaryFilterMutableLiveData.value =
            temporaryFilterMutableLiveData.value?.let {
                ActsFilter(actualStatuses, it.sap, it.period)
            } ?: ActsFilter(actualStatuses, null, null)
    }

    fun setSap(sap: String?) {
        // Blank text such as "  " counts as no sap.
        val actualSap = sap.takeUnless { it.isNullOrBlank() }

        if (temporaryFilterMutableLiveData.value == null && actualSap == null)
            return

        temporaryFilterMutableLiveData.value =
            temporaryFilterMutableLiveData.value?.let {
                ActsFilter(it.statuses, actualSap, it.period)
            } ?: ActsFilter(null, actualSap, null)
    }

    fun setDateFrom(date: Date?) {
        if (temporaryFilterMutableLiveData.value == null && date == null)
            return

        // For example, with an end date of 10 March and a new start of 12 March, before() is true,
        // so the error is posted and the filter is left unchanged. Equal dates pass. Clearing the
        // date with null skips this check.
        if (date != null && temporaryFilterMutableLiveData.value?.period?.to?.before(date) == true) {
            fromDateErrorLiveEvent.postValue(Unit)
            return
        }

        temporaryFilterMutableLiveData.value =
            temporaryFilterMutableLiveData.value?.let {
                // Clearing the start keeps a DatePeriod with a null start, not a null period.
                // commitFilters treats a period with both ends null as empty.
                ActsFilter(it.statuses, it.sap, DatePeriod(date, it.period?.to))
            } ?: ActsFilter(null, null, DatePeriod(date, null))
    }

    fun setDateTo(date: Date?) {
        if (temporaryFilterMutableLiveData.value == null && date == null)
            return

        // This mirrors the start-date check: a new end earlier than the current start is rejected.
        // Equal dates are allowed.
        if (date != null && temporaryFilterMutableLiveData.value?.period?.from?.after(date) == true) {
            toDateErrorLiveEvent.postValue(Unit)
            return
        }

        temporaryFilterMutableLiveData.value =
            temporaryFilterMutableLiveData.value?.let {
                ActsFilter(it.statuses, it.sap, DatePeriod(it.period?.from, date))
            } ?: ActsFilter(null, null, DatePeriod(null, date))
    }

    fun commitFilters() {
        // A filter with no statuses, no sap and no dates is committed as null
        val actualFilter = temporaryFilterMutableLiveData.value.takeUnless {
            // Because && binds tighter than ||, this reads as three alternatives. The filter
            // becomes null when there is no filter at all, or when there are no statuses, no sap
            // and no period, or no statuses, no sap and a period with both ends null.
            it == null ||
                    it.statuses == null &&
                    it.period == null &&
                    it.sap == null ||
                    it.statuses == null &&
                    (it.period?.from == null && it.period?.to == null) &&
                    it.sap == null
        }
        // This is the only place where the edited copy leaves this view model.
        filtersInteract.setActsFilter(actualFilter)
    }
}
