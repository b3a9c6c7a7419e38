/*
 * Mutable optional date range; either bound may stay null.
 */
package ru.privitro.wrs.transaction.domain.model

data class DatePeriod(
    var from: Long? = null,
    var to: Long? = null
)
