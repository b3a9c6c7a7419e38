/*
 * Four singleton timesheet events, in a sealed hierarchy so a `when` over them can be exhaustive.
 */
package ru.privitro.wrs.supplies.domain.model

sealed class TimesheetStep {
    object Arrive : TimesheetStep()
    object StartUnloading : TimesheetStep()
    object EndUnloading : TimesheetStep()
    object Departure : TimesheetStep()
}
