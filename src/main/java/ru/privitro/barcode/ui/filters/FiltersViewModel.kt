/*
 * Holds the state of the label filter screen, starting from the filters stored in LabelsRepo or
 * from empty ones. It loads the group list in the background and exposes the filters, groups,
 * selected group and date period as LiveData. The view changes the period and group through the
 * setters, and setCurrentFilters then merges them with the text fields and attributes into
 * LabelsRepo.currentFilters. removeFilters clears that value.
 */
package ru.privitro.barcode.ui.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.models.remote.requests.AttributeWithValuesRequest
import ru.privitro.barcode.models.remote.requests.LabelFilters
import ru.privitro.barcode.models.view.GroupWithAttributes
import ru.privitro.barcode.repo.GroupsRepo
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel

class FiltersViewModel(
    contextProvider: CoroutineContextProvider,
    private val labelsRepo: LabelsRepo,
    private val groupsRepo: GroupsRepo
) : ScopedViewModel(contextProvider) {

    /**
     * Read once at construction, so this instance never sees later changes to
     * labelsRepo.currentFilters.
     */
    private val filters = labelsRepo.currentFilters ?: LabelFilters()
    private val currentFilters = MutableLiveData<LabelFilters>()
    private val currentGroup = MutableLiveData<Long?>()
    private val currentGroups = MutableLiveData<List<GroupWithAttributes>>()
    /**
     * First is the period start and second is its end; the setters never post a start after the
     * end.
     */
    private val currentPeriod = MutableLiveData<Pair<Date, Date>>()

    /**
     * One-shot signals: dateError fires on a wrong date order, and the dialog events carry the
     * date a picker should open at.
     */
    private val dateError = SingleLiveEvent<Unit>()

    private val startDateDialog = SingleLiveEvent<Date>()
    private val endDateDialog = SingleLiveEvent<Date>()

    val currentFiltersLiveData: LiveData<LabelFilters> = currentFilters
    val currentGroupsLiveData: LiveData<List<GroupWithAttributes>> = currentGroups
    val currentGroupLiveData: LiveData<Long?> = currentGroup
    val currentPeriodLiveData: LiveData<Pair<Date, Date>> = currentPeriod

    val dateErrorLiveData: LiveData<Unit> = dateError

    val startDateDialogLiveData: LiveData<Date> = startDateDialog
    val endDateDialogLiveData: LiveData<Date> = endDateDialog

    init {
        currentFilters.postValue(filters)
        // A failed load leaves groups unset; the group id is posted after the load either way.
        launch(contextProvider.io) {
            runCatching {
                groupsRepo.getGroupsWithAttributes()
            }.onSuccess {
                currentGroups.postValue(it)
            }
            currentGroup.postValue(filters.groupId)
        }
        // Without stored dates the period covers all of today, from 00:00:00.000 to 23:59:59.999
        // local time.
        val startDate = filters.startDate ?: run {
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        }
        val endDate = filters.endDate ?: run {
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }.time
        }
        currentPeriod.postValue(
            Pair(startDate, endDate)
        )
    }

    fun setCurrentFilters(
        barcode: String?,
        name: String?,
        localCode: String?,
        attributes: List<AttributeWithValuesRequest>?
    ) {
        // postValue delivers later on the main thread, so value can still be null if this runs
        // before the init post lands. In that case the same whole-day default is used.
        val startDate = (currentPeriod.value?.first ?: run {
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        })
        val endDate = (currentPeriod.value?.second ?: run {
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }.time
        })
        // The group is taken from currentGroup, so a choice reaches the saved filters only after
        // setCurrentGroup's post is delivered.
        val groupId = currentGroup.value
        // The argument order here is barcode, localCode, name, which differs from this method's
        // parameter order.
        labelsRepo.currentFilters =
            LabelFilters(barcode, localCode, name, startDate, endDate, groupId, attributes)
    }

    fun removeFilters() {
        labelsRepo.currentFilters = null
    }

    fun setPeriodStartDate(startDate: Date) {
        val endDate = currentPeriod.value?.second ?: Date()
        // The check uses the picked date as given, before it moves to midnight. For example, with
        // the end at 23:59 of a day, picking the next day raises dateError and leaves the period
        // unchanged.
        if (startDate.time > endDate.time) {
            dateError.postValue(Unit)
        } else {
            currentPeriod.postValue(
                Pair(
                    Calendar.getInstance().apply {
                        // Only hour and minute are reset, so seconds and milliseconds carry over
                        // from the passed date.
                        time = startDate
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }.time,
                    currentPeriod.value?.second ?: Date()
                )
            )
        }
    }

    fun setPeriodEndDate(endDate: Date) {
        val startDate = currentPeriod.value?.first ?: Date()
        if (endDate.time < startDate.time) {
            dateError.postValue(Unit)
        } else {
            currentPeriod.postValue(
                Pair(
                    currentPeriod.value?.first ?: Date(),
                    Calendar.getInstance().apply {
                        // A date at 10:15 becomes 23:59 of the same day, keeping its seconds and
                        // milliseconds.
                        time = endDate
                        set(Calendar.HOUR_OF_DAY, 23)
                        set(Calendar.MINUTE, 59)
                    }.time
                )
            )
        }
    }

    fun onStartDateChoose() {
        // Falls back to now when no period has been delivered yet.
        startDateDialog.postValue(currentPeriod.value?.first ?: Date())
    }

    fun onEndDateChoose() {
        endDateDialog.postValue(currentPeriod.value?.second ?: Date())
    }

    fun setCurrentGroup(id: Long?) {
        // Only changes the selection; LabelsRepo gets it when setCurrentFilters is next called.
        currentGroup.postValue(id)
    }

}
