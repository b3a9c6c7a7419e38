/*
 * Runs the timesheet step of car registration, where the user records four moments (arrive, start
 * unloading, end unloading, departure) by picking them by hand or auto-filling the next one. Every
 * click only forwards the step to StepTimesheetViewModel, which is built with the host
 * RegisterCarHostViewModel as its parameter. The screen is then redrawn from the registration
 * LiveData. One-shot events from the view model open the platform date and time pickers, whose
 * results go back through updateTime and updateDate, and show snackbar errors. Click listeners are
 * bound in onViewCreated and observers in onActivityCreated.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepTimesheet

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.showSnack
import ru.privitro.wrs.supplies.databinding.SupFragmentStepTimesheetBinding
import ru.privitro.wrs.supplies.domain.model.SelectedDate
import ru.privitro.wrs.supplies.domain.model.SelectedTime
import ru.privitro.wrs.supplies.domain.model.TimesheetStep
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class StepTimesheetFragment : Fragment(R.layout.sup_fragment_step_timesheet) {

    companion object {
        val TAG = StepTimesheetFragment::class.java.simpleName

        fun newInstance() = StepTimesheetFragment()
    }

    private val binding by viewBinding(SupFragmentStepTimesheetBinding::bind)
    /**
     * Scoped to the parent fragment, so requireParentFragment throws unless this fragment is
     * hosted as a child fragment; every sibling step under the same parent gets the same instance.
     */
    private val sharedViewModel: RegisterCarHostViewModel by sharedViewModel(from = { requireParentFragment() })
    /**
     * Accessing this delegate first resolves sharedViewModel, because the host view model is
     * passed as the Koin parameter for constructing the step view model.
     */
    private val viewModel: StepTimesheetViewModel by viewModel { parametersOf(sharedViewModel) }
    /**
     * Kept so a repeated click or a re-delivered event cannot stack a second picker over one that
     * is still showing.
     */
    private var timePickerDialog: TimePickerDialog? = null
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Remembers the step last scrolled to, so a new registration emission only scrolls when the
     * furthest completed step has changed, not on every edit.
     */
    private var lastScrolledStep: TimesheetStep? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vDateTimeArrive.tvTitle.text = getString(R.string.sup_arrive_label)
        binding.vDateTimeStartUnloading.tvTitle.text = getString(R.string.sup_start_unloading_label)
        binding.vDateTimeEndUnloading.tvTitle.text = getString(R.string.sup_end_unloading_label)
        binding.vDateTimeDeparture.tvTitle.text = getString(R.string.sup_departure_label)

        // Clicks carry only the step; the view model chooses the default value and answers through
        // openTimePickerEvent or openDatePickerEvent.
        binding.vDateTimeArrive.tvTime.setOnClickListener {
            viewModel.openTimePicker(TimesheetStep.Arrive)
        }
        binding.vDateTimeStartUnloading.tvTime.setOnClickListener {
            viewModel.openTimePicker(TimesheetStep.StartUnloading)
        }
        binding.vDateTimeEndUnloading.tvTime.setOnClickListener {
            viewModel.openTimePicker(TimesheetStep.EndUnloading)
        }
        binding.vDateTimeDeparture.tvTime.setOnClickListener {
            viewModel.openTimePicker(TimesheetStep.Departure)
        }

        binding.vDateTimeArrive.tvDate.setOnClickListener {
            viewModel.openDatePicker(TimesheetStep.Arrive)
        }
        binding.vDateTimeStartUnloading.tvDate.setOnClickListener {
            viewModel.openDatePicker(TimesheetStep.StartUnloading)
        }
        binding.vDateTimeEndUnloading.tvDate.setOnClickListener {
            viewModel.openDatePicker(TimesheetStep.EndUnloading)
        }
        binding.vDateTimeDeparture.tvDate.setOnClickListener {
            viewModel.openDatePicker(TimesheetStep.Departure)
        }

        binding.btnSetTime.setOnClickListener {
            viewModel.autoSetDateTime()
        }

        binding.btnNext.setOnClickListener {
            viewModel.goNext()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        sharedViewModel.setToolbarSubtitle(getString(R.string.sup_car_timesheet_subtitle))

        viewModel.registration.observe(viewLifecycleOwner) {

            // Dates are formatted for all four steps on each emission, even for rows that stay
            // hidden.
            val arriveDate = it.getTimesheetStepDate(TimesheetStep.Arrive).getStringDate()
            val startDate = it.getTimesheetStepDate(TimesheetStep.StartUnloading).getStringDate()
            val endDate = it.getTimesheetStepDate(TimesheetStep.EndUnloading).getStringDate()
            val departureDate = it.getTimesheetStepDate(TimesheetStep.Departure).getStringDate()

            binding.vDateTimeArrive.tvTime.text = it.getTimesheetStepTime(TimesheetStep.Arrive)?.getStringTime()
                ?: SelectedTime.emptyStringTime()
            binding.vDateTimeArrive.tvDate.text = arriveDate

            // The later checks overwrite this value, so it ends as the furthest completed step;
            // for example arrived and started true with ended false gives StartUnloading.
            var latestStep: TimesheetStep? = null

            // The arrive row is always visible; each later row is shown only once the previous
            // step's flag is set.
            if (it.arrived) {
                binding.vDateTimeStartUnloading.root.visibility = View.VISIBLE
                binding.vDateTimeStartUnloading.tvTime.text = it.getTimesheetStepTime(TimesheetStep.StartUnloading)?.getStringTime()
                    ?: SelectedTime.emptyStringTime()
                binding.vDateTimeStartUnloading.tvDate.text = startDate
                latestStep = TimesheetStep.Arrive
            } else {
                binding.vDateTimeStartUnloading.root.visibility = View.GONE
            }

            if (it.started) {
                binding.vDateTimeEndUnloading.root.visibility = View.VISIBLE
                binding.vDateTimeEndUnloading.tvTime.text = it.getTimesheetStepTime(TimesheetStep.EndUnloading)?.getStringTime()
                    ?: SelectedTime.emptyStringTime()
                binding.vDateTimeEndUnloading.tvDate.text = endDate
                latestStep = TimesheetStep.StartUnloading
            } else {
                binding.vDateTimeEndUnloading.root.visibility = View.GONE
            }

            if (it.ended) {
                binding.vDateTimeDeparture.root.visibility = View.VISIBLE
                binding.vDateTimeDeparture.tvTime.text = it.getTimesheetStepTime(TimesheetStep.Departure)?.getStringTime()
                    ?: SelectedTime.emptyStringTime()
                binding.vDateTimeDeparture.tvDate.text = departureDate
                latestStep = TimesheetStep.EndUnloading
            } else {
                binding.vDateTimeDeparture.root.visibility = View.GONE
            }

            if (it.departed) {
                latestStep = TimesheetStep.Departure
            }

            when {
                // Branches are ordered from the furthest stage, so the label names the next
                // action; with arrived and started true the label becomes the ended text. If no
                // flag is set, the button keeps its layout text.
                it.ended -> {
                    binding.btnSetTime.setText(R.string.sup_btn_departed)
                }
                it.started -> {
                    binding.btnSetTime.setText(R.string.sup_btn_ended)
                }
                it.arrived -> {
                    binding.btnSetTime.setText(R.string.sup_btn_started)
                }
            }

            // if departed then we do not show the set time button
            binding.btnSetTime.visibility = if (it.departed) View.GONE else View.VISIBLE

            // The flow can only move past this step once departure is recorded.
            binding.btnNext.isEnabled = it.departed

            // scroll to last step
            if (latestStep != null && latestStep != lastScrolledStep) {
                lastScrolledStep = latestStep
                // Posting defers the scroll until after layout, so rows that just became visible
                // are measured before scrolling to the bottom.
                view?.post {
                    binding.svTimesheets.fullScroll(View.FOCUS_DOWN)
                }
            }
        }

        // The event pair holds the step in first and a SelectedTime in second; the picker opens in
        // 24-hour mode with that time preselected.
        viewModel.openTimePickerEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.let { activity ->
                if (timePickerDialog?.isShowing != true) {
                    val defaultHour = it.second.hours
                    val defaultMinute = it.second.minutes
                    timePickerDialog = TimePickerDialog(
                            activity,
                            { _, hour: Int, minute: Int ->
                                viewModel.updateTime(it.first, SelectedTime(hour, minute))
                            },
                            defaultHour, defaultMinute, true
                    )
                    timePickerDialog?.show()
                }
            }
        })

        viewModel.openDatePickerEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.let { activity ->
                if (datePickerDialog?.isShowing != true) {
                    val defaultDate = it.second
                    // The year, month and day go to the dialog unchanged and come back unchanged,
                    // so SelectedDate follows the dialog's zero-based month convention in both
                    // directions.
                    datePickerDialog = DatePickerDialog(
                            activity,
                            { _, year, month, day ->
                                viewModel.updateDate(it.first, SelectedDate(year, month, day))
                            },
                            defaultDate.year, defaultDate.month, defaultDate.day
                    )
                    // The limits are set only when present, after construction and before show;
                    // inside each let, `it` is the Long limit in epoch milliseconds, not the
                    // event.
                    it.second.minDate?.let { datePickerDialog?.datePicker?.minDate = it }
                    it.second.maxDate?.let { datePickerDialog?.datePicker?.maxDate = it }
                    datePickerDialog?.show()
                }
            }
        })

        // The event's payload is not read; every emission shows the same message.
        viewModel.timeFutureErrorEvent.observe(viewLifecycleOwner, EventObserver {
            showSnack(R.string.sup_departure_date_greater_error)
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            // Used as an expression with only `is` branches, so this compiles only while
            // TimesheetStep is sealed with exactly these four cases; adding a step requires adding
            // a message here.
            val messageResId = when (it) {
                is TimesheetStep.Arrive -> R.string.sup_arrive_date_error
                is TimesheetStep.StartUnloading -> R.string.sup_start_date_error
                is TimesheetStep.EndUnloading -> R.string.sup_end_date_error
                is TimesheetStep.Departure -> R.string.sup_departure_date_error
            }
            showSnack(messageResId)
        })
    }

}
