/*
 * Shows either a date picker or a 24-hour time picker, both seeded with the current moment, and
 * hands the picked value back to a target fragment. newInstance stores the target, its request
 * code, the picker type and an optional caller payload. onCreateDialog reads the type to build the
 * matching dialog, and the set callbacks pack the picked fields, the type and the payload into an
 * Intent passed to the target's onActivityResult with RESULT_OK. The target then calls getResult
 * to turn that Intent into a Result holding a Date.
 */
package ru.privitro.wrs.support.ui.createRequest.datePicker

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.Date
import ru.privitro.wrs.support.R

class DatePickerDialogFragment : DialogFragment(),
    DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    companion object {
        val TAG: String = DatePickerDialogFragment::class.java.simpleName

        private const val KEY_PAYLOAD = "payload"
        private const val KEY_DATE_TYPE = "dateType"

        /**
         * These keys name the Intent extras written by onDateSet and onTimeSet and read by
         * getResult, so both sides must keep the same names.
         */
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"
        private const val KEY_DAY = "day"

        private const val KEY_HOUR = "hourOfDay"
        private const val KEY_MINUTE = "minute"

        fun newInstance(
            targetFragment: Fragment,
            targetRequestCode: Int,
            type: Type,
            payload: Bundle? = null
        ): DatePickerDialogFragment {
            val fragment = DatePickerDialogFragment()

            // The target and request code are what the set callbacks later use; without them
            // targetFragment is null and the picked value is dropped.
            fragment.setTargetFragment(targetFragment, targetRequestCode)
            fragment.arguments = bundleOf(
                KEY_PAYLOAD to payload,
                KEY_DATE_TYPE to type.ordinal
            )

            return fragment
        }

        /**
         * Expects an Intent built by onDateSet or onTimeSet; a missing type extra falls back to
         * DATE.
         */
        fun getResult(data: Intent): Result {
            val payload = data.getBundleExtra(KEY_PAYLOAD)
            val type = data.getIntExtra(KEY_DATE_TYPE, Type.DATE.ordinal).let { key ->
                Type.values()[key]
            }

            return when (type) {
                Type.DATE -> {
                    val year = data.getIntExtra(KEY_YEAR, 0)
                    val month = data.getIntExtra(KEY_MONTH, 0)
                    val day = data.getIntExtra(KEY_DAY, 0)

                    // Starts from the current time and replaces only year, month and day, so the
                    // Date keeps the current hour, minute and second; month is zero-based as
                    // DatePicker reports it, so 0 means January.
                    val date = Calendar.getInstance()
                        .apply {
                            set(Calendar.YEAR, year)
                            set(Calendar.MONTH, month)
                            set(Calendar.DAY_OF_MONTH, day)
                        }
                        .time

                    Result(
                        date = date,
                        type = type,
                        payload = payload
                    )
                }
                Type.TIME -> {
                    val hour = data.getIntExtra(KEY_HOUR, 0)
                    val minute = data.getIntExtra(KEY_MINUTE, 0)

                    // Keeps today's date and the current seconds; only hour and minute come from
                    // the picker.
                    val date = Calendar.getInstance()
                        .apply {
                            set(Calendar.HOUR_OF_DAY, hour)
                            set(Calendar.MINUTE, minute)
                        }
                        .time

                    Result(
                        date = date,
                        type = type,
                        payload = payload
                    )
                }
            }
        }
    }

    /**
     * Read from the arguments on every access; throws IllegalArgumentException if the fragment was
     * built without newInstance.
     */
    private val dateType: Type
        get() = requireNotNull(arguments) { "Use newInstance() fun!" }
            .getInt(KEY_DATE_TYPE, Type.DATE.ordinal)
            .let { key ->
                Type.values()[key]
            }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The current time supplies the initial values shown in either picker.
        val c = Calendar.getInstance()
        val type = dateType

        return when (type) {
            Type.DATE -> {
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)

                DatePickerDialog(
                    requireContext(),
                    R.style.DatePickerDialogTheme,
                    this,
                    year,
                    month,
                    day
                )
            }
            Type.TIME -> {
                val hourOfDay = c.get(Calendar.HOUR_OF_DAY)
                val minute = c.get(Calendar.MINUTE)

                // The final true selects 24-hour display, matching the HOUR_OF_DAY value read back
                // in getResult.
                TimePickerDialog(
                    requireContext(),
                    R.style.DatePickerDialogTheme,
                    this,
                    hourOfDay,
                    minute,
                    true
                )
            }
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // With no target fragment the callback does nothing and the selection is lost.
        targetFragment?.let { fragment ->
            val targetRequestCode = targetRequestCode

            Intent().let { intent ->

                intent.putExtra(KEY_DATE_TYPE, dateType.ordinal)
                intent.putExtra(KEY_YEAR, year)
                intent.putExtra(KEY_MONTH, month)
                intent.putExtra(KEY_DAY, dayOfMonth)

                // The payload is added only when one was given; otherwise getResult returns a null
                // payload.
                arguments?.getBundle(KEY_PAYLOAD)?.let { payload ->
                    intent.putExtra(KEY_PAYLOAD, payload)
                }

                fragment.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    intent
                )
            }
        }
    }

    /**
     * Mirrors onDateSet but sends hour and minute instead of year, month and day.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        targetFragment?.let { fragment ->
            val targetRequestCode = targetRequestCode

            Intent().let { intent ->

                intent.putExtra(KEY_DATE_TYPE, dateType.ordinal)
                intent.putExtra(KEY_HOUR, hourOfDay)
                intent.putExtra(KEY_MINUTE, minute)

                arguments?.getBundle(KEY_PAYLOAD)?.let { payload ->
                    intent.putExtra(KEY_PAYLOAD, payload)
                }

                fragment.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    intent
                )
            }
        }
    }

    /**
     * date always holds a full timestamp, but only the fields matching type come from the picker.
     */
    data class Result(
        val date: Date,
        val type: Type,
        val payload: Bundle?
    )

    enum class Type {
        DATE, TIME
    }
}
