/*
 * Closed set of states: a date-picker request carrying an optional date and a start/end flag, or
 * finish.
 */
package ru.privitro.wrs.documentapplications.ui.common

import java.util.Date

sealed class ApplicationFilterViewState {
    class ShowDatePickerDialog(val date: Date?, val isStartDate: Boolean) : ApplicationFilterViewState()
    object Finish : ApplicationFilterViewState()
}
