/*
 * Holds one registration of a car and driver with its supplies, four step timestamps with
 * completion flags, and pallet counts, built from the local database entity by mapFromLocal. Each
 * query method switches over TimesheetStep in the fixed order Arrive, StartUnloading,
 * EndUnloading, Departure, reading the matching timestamp or its neighbours. Date queries mix
 * stored values with "start of yesterday" and "end of today" computed from the device clock on
 * every call, so results depend on when they are called.
 */
package ru.privitro.wrs.supplies.domain.model

import java.util.Date
import ru.privitro.wrs.supplies.common.getFirstNotNull
import ru.privitro.wrs.supplies.data.local.model.RegistrationWithSuppliesEntity

/**
 * Timestamps are epoch milliseconds; a step's time is null until set, and its Boolean flag is
 * stored separately rather than derived from the time.
 */
data class RegistrationWithSupplies(
  val id: Long = 0,
  val date: Long = 0,
  val carNumber: String = "",
  val driverName: String = "",
  val supplies: List<Supply> = emptyList(),
  val arriveDateTime: Long? = null,
  val arrived: Boolean = false,
  val startUnloadingDateTime: Long? = null,
  val started: Boolean = false,
  val endUnloadingDateTime: Long? = null,
  val ended: Boolean = false,
  val departureDateTime: Long? = null,
  val departed: Boolean = false,
  val isDepartureValid: Boolean = false,
  val palletsGot: Int = 0,
  val palletsSent: Int = 0,
  val palletsRemained: Int = 0,
  val comment: String = ""
) {
  /**
   * Helpers here need no instance, so mapping can run before an object exists.
   */
  companion object {
    /**
     * Возвращает true, если дата задана и она раньше текущего момента.
     */
    private fun isDepartureEarlierThanNow(departureDate: Long?): Boolean {
      // A departure exactly equal to the current millisecond counts as not earlier, giving false.
      return (departureDate != null) && (departureDate < Date().time)
    }

    fun mapFromLocal(local: RegistrationWithSuppliesEntity): RegistrationWithSupplies {
      // isDepartureValid is computed once from the clock at mapping time, so an instance built
      // before a future departure passes keeps false until it is mapped again.
      return RegistrationWithSupplies(
        id = local.registration.id,
        date = local.registration.date,
        carNumber = local.registration.carNumber,
        driverName = local.registration.driverName,
        supplies = local.supplies.map { Supply.mapFromLocal(it) },
        arriveDateTime = local.registration.arriveDate,
        arrived = local.registration.arrived,
        startUnloadingDateTime = local.registration.startUnloadingDate,
        started = local.registration.started,
        endUnloadingDateTime = local.registration.endUnloadingDate,
        ended = local.registration.ended,
        departureDateTime = local.registration.departureDate,
        departed = local.registration.departed,
        isDepartureValid = isDepartureEarlierThanNow(local.registration.departureDate),
        palletsGot = local.registration.palletsGot,
        palletsSent = local.registration.palletsSent,
        palletsRemained = local.registration.palletsRemained,
        comment = local.registration.comment
      )
    }
  }

  /**
   * Возвращает дату для шага регистрации
   */
  fun getTimesheetStepDate(timesheetStep: TimesheetStep): SelectedDate {
    // Each step passes SelectedDate.fromMillis three values: a primary time, then the previous
    // step's time, then the next step's time; a missing neighbour is replaced by start of
    // yesterday or end of today.
    return when (timesheetStep) {
      // Arrive has no previous step, so start of yesterday is always its second value, and an
      // unset arrival falls back to the current moment.
      TimesheetStep.Arrive -> SelectedDate.fromMillis(
        arriveDateTime ?: java.util.Calendar.getInstance().timeInMillis,
        getStartOfYesterday(),
        startUnloadingDateTime ?: getEndOfCurrentDay()
      )
      TimesheetStep.StartUnloading -> SelectedDate.fromMillis(
        getFirstNotNull(getStartOfYesterday(), startUnloadingDateTime, arriveDateTime),
        arriveDateTime ?: getStartOfYesterday(),
        endUnloadingDateTime ?: getEndOfCurrentDay()
      )
      TimesheetStep.EndUnloading -> SelectedDate.fromMillis(
        getFirstNotNull(getStartOfYesterday(), endUnloadingDateTime, startUnloadingDateTime),
        startUnloadingDateTime ?: getStartOfYesterday(),
        departureDateTime ?: getEndOfCurrentDay()
      )
      // Departure has no next step, so end of today is always its third value.
      TimesheetStep.Departure -> SelectedDate.fromMillis(
        getFirstNotNull(getStartOfYesterday(), departureDateTime, endUnloadingDateTime),
        endUnloadingDateTime ?: getStartOfYesterday(),
        getEndOfCurrentDay()
      )
    }
  }

  /**
   * Uses the default time zone and keeps today's date, moving only the time to 23:59:59.999.
   */
  private fun getEndOfCurrentDay(): Long {
    val calendar = java.util.Calendar.getInstance()
    calendar.set(java.util.Calendar.HOUR_OF_DAY, 23)
    calendar.set(java.util.Calendar.MINUTE, 59)
    calendar.set(java.util.Calendar.SECOND, 59)
    calendar.set(java.util.Calendar.MILLISECOND, 999)
    return calendar.timeInMillis
  }

  /**
   * Truncates to today's local midnight first, then moves back 24 hours.
   */
  private fun getStartOfYesterday(): Long {
    val calendar = java.util.Calendar.getInstance()
    calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
    calendar.set(java.util.Calendar.MINUTE, 0)
    calendar.set(java.util.Calendar.SECOND, 0)
    calendar.set(java.util.Calendar.MILLISECOND, 0)
    calendar.add(java.util.Calendar.HOUR_OF_DAY, -24)
    return calendar.timeInMillis
  }

  /**
   * Возвращает время для шага регистрации
   */
  fun getTimesheetStepTime(timesheetStep: TimesheetStep): SelectedTime? {
    // A time is returned only when the step's flag is true and its timestamp is non-null; for
    // example, arrived = false with arriveDateTime set still yields null.
    return when (timesheetStep) {
      TimesheetStep.Arrive -> if (arrived) (arriveDateTime?.let { SelectedTime.fromMillis(it) }) else null
      TimesheetStep.StartUnloading -> if (started) (startUnloadingDateTime?.let { SelectedTime.fromMillis(it) }) else null
      TimesheetStep.EndUnloading -> if (ended) (endUnloadingDateTime?.let { SelectedTime.fromMillis(it) }) else null
      TimesheetStep.Departure -> if (departed) (departureDateTime?.let { SelectedTime.fromMillis(it) }) else null
    }
  }

  /**
   * Returns the raw stored value, ignoring the completion flags.
   */
  fun getTimesheetStepDateTime(timesheetStep: TimesheetStep): Long? {
    return when (timesheetStep) {
      TimesheetStep.Arrive -> arriveDateTime
      TimesheetStep.StartUnloading -> startUnloadingDateTime
      TimesheetStep.EndUnloading -> endUnloadingDateTime
      TimesheetStep.Departure -> departureDateTime
    }
  }

  /**
   * Возвращает дату выгрузки последнего шага, перед данным шагом.
   * В случае первого шага, вернется null.
   */
  fun getPreviousStepDateTime(timesheetStep: TimesheetStep): Long? {
    // Mirrors getNextStepDateTime: each step reads the timestamp one position earlier in the
    // order.
    return when (timesheetStep) {
      TimesheetStep.Arrive -> null
      TimesheetStep.StartUnloading -> arriveDateTime
      TimesheetStep.EndUnloading -> startUnloadingDateTime
      TimesheetStep.Departure -> endUnloadingDateTime
    }
  }

  /**
   * Departure, the last step, has no successor, so null is returned.
   */
  fun getNextStepDateTime(timesheetStep: TimesheetStep): Long? {
    return when (timesheetStep) {
      TimesheetStep.Arrive -> startUnloadingDateTime
      TimesheetStep.StartUnloading -> endUnloadingDateTime
      TimesheetStep.EndUnloading -> departureDateTime
      TimesheetStep.Departure -> null
    }
  }
}
