/*
 * Holds an optional start and end date, and replaces an end that is not after the start with the
 * start. It also works out the span in milliseconds once, counting a missing end as Long.MAX_VALUE
 * and a missing start as 0, so 1000 ms to 4000 ms gives 3000. Equality and hash use both dates.
 * The nullable Date range operator builds periods with a..b syntax.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

import java.util.Date

class DatePeriod(
    val from: Date?,
    to: Date?
) : Unique {

    // An end that is not after the start is replaced by the start
    val to: Date? =
        if (to != null && from != null && from.time >= to.time) from else to

    val rangeMillis: Long =
        (this.to?.time ?: Long.MAX_VALUE) - (from?.time ?: 0L)

    /**
     * Equality compares the adjusted end, so a period built from b to a, with a before b, equals
     * one built from b to b.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DatePeriod
        if (from != other.from) return false
        if (to != other.to) return false
        return true
    }

    override fun hashCode(): Int {
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        return result
    }
}

/**
 * For example, a start at 5000 ms and an end at 3000 ms give a period from 5000 to 5000, of length
 * zero; if either date is null, both are passed as they are.
 */
operator fun Date?.rangeTo(other: Date?) =
    if (this != null && other != null && other.time < this.time) {
        DatePeriod(this, this)
    } else {
        DatePeriod(this, other)
    }
