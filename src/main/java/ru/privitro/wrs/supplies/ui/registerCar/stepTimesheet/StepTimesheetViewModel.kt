/*
 * Drives the timesheet step of car registration. It reads the registration shared with the host
 * view model, turns picker results into epoch-millisecond timestamps, checks them against the
 * neighbouring steps and saves accepted values through the interactor on the IO dispatcher. Picker
 * requests and errors go to the view as one-shot Event values in LiveData. Stored times come back
 * only through the shared registration LiveData, so every check reads registration.value at the
 * moment of the call.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepTimesheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies
import ru.privitro.wrs.supplies.domain.model.SelectedDate
import ru.privitro.wrs.supplies.domain.model.SelectedTime
import ru.privitro.wrs.supplies.domain.model.TimesheetStep
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class StepTimesheetViewModel(
    private val sharedViewModel: RegisterCarHostViewModel,
    private val interactor: RegistrationsInteractor
) : ViewModel() {

    /**
     * This is the host's own LiveData instance, so times written by any step show up here.
     */
    val registration: LiveData<RegistrationWithSupplies> = sharedViewModel.registration

    private val _openTimePickerEvent = MutableLiveData<Event<Pair<TimesheetStep, SelectedTime>>>()
    val openTimePickerEvent: LiveData<Event<Pair<TimesheetStep, SelectedTime>>> = _openTimePickerEvent

    private val _openDatePickerEvent = MutableLiveData<Event<Pair<TimesheetStep, SelectedDate>>>()
    val openDatePickerEvent: LiveData<Event<Pair<TimesheetStep, SelectedDate>>> = _openDatePickerEvent

    private val _errorEvent = MutableLiveData<Event<TimesheetStep>>()
    val errorEvent: LiveData<Event<TimesheetStep>> = _errorEvent

    private val _timeFutureErrorEvent = MutableLiveData<Event<Unit>>()
    val timeFutureErrorEvent: LiveData<Event<Unit>> = _timeFutureErrorEvent

    init {
        // устанавливаем время прибытия при создании
        if (registration.value?.getTimesheetStepDateTime(TimesheetStep.Arrive) == null) {
            // If the registration has not loaded yet, value is null and the arrival time is still
            // set; with no neighbours to compare, both range checks are skipped.
            updateTime(TimesheetStep.Arrive, SelectedTime.now())
        }
    }

    fun goNext() {
        // A null registration fails this test too, so the step never advances before data is
        // loaded.
        if (registration.value?.isDepartureValid == true) {
            sharedViewModel.selectStep(RegistrationsInteractor.STEP_PALLETS)
        } else {
            _timeFutureErrorEvent.call()
        }
    }

    fun openTimePicker(timesheetStep: TimesheetStep) {
        // Falls back to the current time when the step has no stored time or the registration is
        // missing.
        registration.value?.getTimesheetStepTime(timesheetStep)?.let {
            _openTimePickerEvent.postValue(Event(Pair(timesheetStep, it)))
        } ?: run {
            _openTimePickerEvent.postValue(
                Event(
                    Pair(
                        timesheetStep,
                        SelectedTime.now()
                    )
                )
            )
        }
    }

    fun openDatePicker(timesheetStep: TimesheetStep) {
        val date = registration.value?.getTimesheetStepDate(timesheetStep)
        // Unlike the time picker, no date picker opens when the step has no stored date.
        date?.let {
            _openDatePickerEvent.postValue(Event(Pair(timesheetStep, date)))
        }
    }

    fun updateTime(timesheetStep: TimesheetStep, selectedTime: SelectedTime) {
        val time = registration.value?.getTimesheetStepDateTime(timesheetStep)

        val calendar = Calendar.getInstance()
        // With no stored timestamp the day stays today; otherwise only the time of day changes.
        time?.let { calendar.timeInMillis = time }

        calendar.set(Calendar.HOUR_OF_DAY, selectedTime.hours)
        calendar.set(Calendar.MINUTE, selectedTime.minutes)
        // Example: a stored 10:15:42.500 picked as 11:05 becomes 11:05:00.000 on the same day.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val previousTime = registration.value?.getPreviousStepDateTime(timesheetStep)
        // Bounds are inclusive, so a time equal to the previous or next step is accepted; a
        // rejected value posts errorEvent and is not saved.
        if (previousTime != null && calendar.timeInMillis < previousTime) {
            _errorEvent.postValue(Event(timesheetStep))
            return
        }
        val nextTime = registration.value?.getNextStepDateTime(timesheetStep)
        if (nextTime != null && calendar.timeInMillis > nextTime) {
            _errorEvent.postValue(Event(timesheetStep))
            return
        }

        // Without a registration id the value is dropped with no event; only this time path passes
        // true as the last argument.
        sharedViewModel.registrationId?.let {
            viewModelScope.launch (Dispatchers.IO) {
                interactor.updateDate(it, timesheetStep, calendar.timeInMillis, true)
            }
        }
    }

    fun updateDate(timesheetStep: TimesheetStep, selectedDate: SelectedDate) {
        val time = registration.value?.getTimesheetStepDateTime(timesheetStep)

        val calendar = Calendar.getInstance()
        // With no stored time, a newly picked date takes that day's last millisecond,
        // 23:59:59.999, before the range checks.
        time?.let { calendar.timeInMillis = time } ?: run {
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
        }

        calendar.set(Calendar.YEAR, selectedDate.year)
        // The month goes to Calendar.MONTH unchanged, which counts January as 0.
        calendar.set(Calendar.MONTH, selectedDate.month)
        calendar.set(Calendar.DAY_OF_MONTH, selectedDate.day)

        val previousTime = registration.value?.getPreviousStepDateTime(timesheetStep)
        if (previousTime != null && calendar.timeInMillis < previousTime) {
            _errorEvent.postValue(Event(timesheetStep))
            return
        }
        val nextTime = registration.value?.getNextStepDateTime(timesheetStep)
        if (nextTime != null && calendar.timeInMillis > nextTime) {
            _errorEvent.postValue(Event(timesheetStep))
            return
        }

        sharedViewModel.registrationId?.let {
            viewModelScope.launch (Dispatchers.IO) {
                interactor.updateDate(it, timesheetStep, calendar.timeInMillis)
            }
        }
    }

    fun autoSetDateTime() {
        registration.value?.let {
            // The first true flag wins, checked from the latest status back, so a registration
            // that is both started and arrived but not ended gets EndUnloading set to now. If no
            // flag is true, nothing changes.
            when {
                it.departed -> {
                    // no auto
                }
                it.ended -> updateTime(
                    TimesheetStep.Departure,
                    SelectedTime.now()
                )
                it.started -> updateTime(TimesheetStep.EndUnloading, SelectedTime.now())
                it.arrived -> updateTime(TimesheetStep.StartUnloading, SelectedTime.now())
            }
        }
    }

}
