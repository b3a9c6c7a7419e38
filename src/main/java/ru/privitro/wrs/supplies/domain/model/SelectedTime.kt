/*
 * Holds an hour and minute on the 24-hour clock and formats them as "HH:mm". The companion creates
 * one from the current moment or from a timestamp in the default time zone, and supplies a
 * placeholder of the same width for when no time is set.
 */
package ru.privitro.wrs.supplies.domain.model

import java.util.Calendar

data class SelectedTime(
    val hours: Int = 0,
    val minutes: Int = 0
) {

    /**
     * Values from 0 to 9 get a leading zero, so 7 hours and 5 minutes print as "07:05".
     */
    fun getStringTime(): String {
        val hoursString =
            if (hours.toString().length == 1) "0${hours.toString()}" else hours.toString()
        val minutesString =
            if (minutes.toString().length == 1) "0${minutes.toString()}" else minutes.toString()
        return "$hoursString:$minutesString"
    }

    companion object {
        fun emptyStringTime(): String {
            return "--:--"
        }

        fun now(): SelectedTime {
            val nowCal = Calendar.getInstance()
            return SelectedTime(
                nowCal.get(Calendar.HOUR_OF_DAY),
                nowCal.get(Calendar.MINUTE)
            )
        }

        /**
         * Seconds and milliseconds of `millis` are discarded.
         */
        fun fromMillis(millis: Long): SelectedTime {
            val selectedCal = Calendar.getInstance()
            selectedCal.timeInMillis = millis
            return SelectedTime(
                selectedCal.get(Calendar.HOUR_OF_DAY),
                selectedCal.get(Calendar.MINUTE)
            )
        }
    }
}
