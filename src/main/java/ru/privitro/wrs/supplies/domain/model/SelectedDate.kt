/*
 * Holds a calendar day picked by the user, plus optional lower and upper bounds in epoch
 * milliseconds, and formats it as day.month.year. `now` builds today's date with a window from
 * yesterday's midnight to the last millisecond of today. `fromMillis` converts a timestamp and
 * passes any bounds through unchanged. Fields use `Calendar` conventions, so `month` counts from
 * zero.
 */
package ru.privitro.wrs.supplies.domain.model

import java.util.Calendar

data class SelectedDate(
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
    val minDate: Long? = null,
    val maxDate: Long? = null
) {

    /**
     * Adds 1 to the zero-based month, and left-pads day and month to two digits; for example, day
     * 5 and month 0 give "05.01.<year>".
     */
    fun getStringDate(): String {
        val dayString = if (day.toString().length == 1) "0${day.toString()}" else day.toString()
        val monthString =
            if ((month + 1).toString().length == 1) "0${(month + 1).toString()}" else (month + 1).toString()

        return "$dayString.$monthString.$year"
    }

    companion object {

        /**
         * Every `Calendar` here uses the default time zone, so the bounds depend on the device's
         * zone.
         */
        fun now(): SelectedDate {
            val nowCal = Calendar.getInstance()

            // Truncating to today's midnight and then subtracting 24 hours gives the start of
            // yesterday.
            val minCal = Calendar.getInstance()
            minCal.set(Calendar.HOUR_OF_DAY, 0)
            minCal.set(Calendar.MINUTE, 0)
            minCal.set(Calendar.SECOND, 0)
            minCal.set(Calendar.MILLISECOND, 0)
            minCal.add(Calendar.HOUR_OF_DAY, -24)

            // Starting at today's midnight and adding 23:59:59.999 gives the last millisecond of
            // today.
            val maxCal = Calendar.getInstance()
            maxCal.set(Calendar.HOUR_OF_DAY, 0)
            maxCal.set(Calendar.MINUTE, 0)
            maxCal.set(Calendar.SECOND, 0)
            maxCal.set(Calendar.MILLISECOND, 0)
            maxCal.add(Calendar.HOUR_OF_DAY, 23)
            maxCal.add(Calendar.MINUTE, 59)
            maxCal.add(Calendar.SECOND, 59)
            maxCal.add(Calendar.MILLISECOND, 999)

            return SelectedDate(
                nowCal.get(Calendar.YEAR),
                nowCal.get(Calendar.MONTH),
                nowCal.get(Calendar.DAY_OF_MONTH),
                minCal.timeInMillis,
                maxCal.timeInMillis
            )
        }

        /**
         * Only year, month and day are kept from `millis`; the time of day is dropped.
         */
        fun fromMillis(millis: Long, minDate: Long? = null, maxDate: Long? = null): SelectedDate {
            val selectedCal = Calendar.getInstance()
            selectedCal.timeInMillis = millis
            return SelectedDate(
                selectedCal.get(Calendar.YEAR),
                selectedCal.get(Calendar.MONTH),
                selectedCal.get(Calendar.DAY_OF_MONTH),
                minDate,
                maxDate
            )
        }
    }
}
