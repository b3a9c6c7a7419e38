/*
 * Shows the platform date picker dialog, opened on the given date or on today when that date is
 * null. The picked day is passed back together with the isStartDate flag, unchanged, so one
 * callback can serve both ends of a period.
 */
package ru.privitro.wrs.documentapplications.ui.common.date_picker

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Date

class DatePicker(private val context: Context) : DatePickerDelegate {

    override fun showDatePickerDialog(
        date: Date?,
        isStartDate: Boolean,
        onDateSelected: (Date, Boolean) -> Unit
    ) {

        // The Calendar starts from the current moment, so the returned Date keeps the current time
        // of day. Only the year, month and day come from the dialog.
        val currentDate = date ?: Date()

        val currentDateCalendar = Calendar.getInstance().apply {
            time = currentDate
        }

        DatePickerDialog(
            context,
            { _, year, month, day ->
                val selectedDate = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, day)
                }
                onDateSelected.invoke(selectedDate.time, isStartDate)
            },
            currentDateCalendar.get(Calendar.YEAR),
            currentDateCalendar.get(Calendar.MONTH),
            currentDateCalendar.get(Calendar.DAY_OF_MONTH)
        )
            .show()
    }
}
