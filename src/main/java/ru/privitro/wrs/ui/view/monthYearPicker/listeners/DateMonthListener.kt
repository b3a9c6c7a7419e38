package ru.privitro.wrs.ui.view.monthYearPicker.listeners

/**
 * A month (0-based) of a year was picked.
 */
interface DateMonthListener {
    fun onDateMonth(month: Int, year: Int)
}
