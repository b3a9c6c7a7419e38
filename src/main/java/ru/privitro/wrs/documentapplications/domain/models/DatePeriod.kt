package ru.privitro.wrs.documentapplications.domain.models

import java.util.Date

class DatePeriod(val from: Date?, to: Date?) {

    // An end that is not after the start is replaced by the start
    val to = if (to == null || from == null || from.time < to.time) to else from

    // Null arguments keep the current bounds
    fun copy(from: Date? = null, to: Date? = null): DatePeriod {
        // No bound can be cleared to null; a new from later than to pulls to up to it.
        return DatePeriod(from ?: this.from, to ?: this.to)
    }
}
