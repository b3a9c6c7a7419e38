/*
 * Contract for showing a date picker whose callback receives the chosen Date and echoes back
 * isStartDate.
 */
package ru.privitro.wrs.documentapplications.ui.common.date_picker

import java.util.Date

interface DatePickerDelegate {

    fun showDatePickerDialog(
        date: Date?,
        isStartDate: Boolean,
        onDateSelected: (Date, Boolean) -> Unit
    )
}
