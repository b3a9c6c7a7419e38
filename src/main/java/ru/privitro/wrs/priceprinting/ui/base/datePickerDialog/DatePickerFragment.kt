/*
 * Shows a date picker in a bottom-sheet dialog fragment and hands the chosen date back to a target
 * fragment. newInstance packs the optional initial, minimum and maximum dates and an opaque
 * payload bundle into the arguments, and the private getters read them back whenever the dialog is
 * built. onCreateDialog turns them into the picker's start day and bounds. onDateSet wraps the
 * picked day and the same payload in a parcelable Result and calls the target's onActivityResult,
 * and the caller unpacks that intent with getResultDate.
 */
package ru.privitro.wrs.priceprinting.ui.base.datePickerDialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import java.util.Date

class DatePickerFragment : BottomSheetDialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {

        val TAG: String = DatePickerFragment::class.java.simpleName

        private const val KEY_MIN_DATE = "minDate"
        private const val KEY_MAX_DATE = "maxDate"
        private const val KEY_INITIAL_DATE = "initialDate"
        private const val KEY_PAYLOAD = "payload"
        private const val KEY_RESULT = "resultDate"

        fun newInstance(
            initialDate: Date?,
            minDate: Date?,
            maxDate: Date?,
            targetFragment: Fragment,
            targetRequestCode: Int,
            payload: Bundle? = null
        ) = DatePickerFragment().apply {
            // The target fragment and request code are the only route back for the result; without
            // a target, onDateSet delivers nothing.
            setTargetFragment(targetFragment, targetRequestCode)
            // Null dates are left out rather than stored, so the getters below find no key and
            // return null.
            arguments = bundleOf().apply {
                initialDate?.let { putSerializable(KEY_INITIAL_DATE, it) }
                minDate?.let { putSerializable(KEY_MIN_DATE, it) }
                maxDate?.let { putSerializable(KEY_MAX_DATE, it) }
                payload?.let { putBundle(KEY_PAYLOAD, it) }
            }
        }

        /**
         * If the intent carries no result, a Result with the current moment and no payload is
         * returned instead of null.
         */
        fun getResultDate(data: Intent): Result {
            return data.getParcelableExtra(KEY_RESULT) ?: Result(Date(), null)
        }
    }

    private val minDate: Date?
        get() {
            // Read again on every access; a missing key or a value of another type yields null.
            return arguments?.getSerializable(KEY_MIN_DATE).let {
                if (it is Date) {
                    it
                } else {
                    null
                }
            }
        }

    private val maxDate: Date?
        get() {
            return arguments?.getSerializable(KEY_MAX_DATE).let {
                if (it is Date) {
                    it
                } else {
                    null
                }
            }
        }

    private val initialDate: Date?
        get() {
            return arguments?.getSerializable(KEY_INITIAL_DATE).let {
                if (it is Date) {
                    it
                } else {
                    null
                }
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        var maxDate: Date = calendar.time
        // This runs before a supplied maximum replaces maxDate, so a missing initial date falls
        // back to now, not to the given maximum.
        val initialDate = this.initialDate ?: maxDate
        this.maxDate?.let { maxDate = it }
        var minDate = minDate
        if (minDate == null) {
            // Default lower bound: five years before today
            calendar.add(Calendar.YEAR, -5)
            minDate = calendar.time
        }

        // Resetting the calendar undoes the five-year shift above before the start day is read.
        // Calendar months are zero-based, as DatePickerDialog expects.
        calendar.time = initialDate

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(requireContext(), this, year, month, day).apply {
            datePicker
            datePicker.minDate = minDate.time
            datePicker.maxDate = maxDate.time
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        targetFragment?.let { target ->
            val requestCode = targetRequestCode
            val intent = Intent()
            val calendar = Calendar.getInstance()
            // Starting from the epoch instant fixes the time-of-day fields, so picking the same
            // day twice yields equal Dates. Only year, month and day come from the picker.
            calendar.time = Date(0)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val selectedDate = calendar.time
            val payload = arguments?.getBundle(KEY_PAYLOAD)
            intent.putExtra(KEY_RESULT, Result(selectedDate, payload))
            // The result is delivered at once as RESULT_OK. The payload given to newInstance is
            // passed back unchanged so the target can tell its requests apart.
            target.onActivityResult(requestCode, Activity.RESULT_OK, intent)
        }
    }

    data class Result(
        val selectedDate: Date,
        val payload: Bundle?
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<Result> {

            /**
             * Fields are read in the order writeToParcel writes them: the date first, then the
             * bundle.
             */
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel.readSerializable() as Date, parcel.readBundle())
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(selectedDate)
            out.writeBundle(payload)
        }
    }
}
