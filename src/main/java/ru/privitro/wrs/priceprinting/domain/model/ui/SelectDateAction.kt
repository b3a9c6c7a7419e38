/*
 * Describes selecting the FROM or TO date, with an initial value and optional min and max bounds.
 */
package ru.privitro.wrs.priceprinting.domain.model.ui

import java.util.Date

data class SelectDateAction(val dateType: DateType,
                            val initialDate: Date,
                            val minDate: Date?,
                            val maxDate: Date?) {

    enum class DateType {
        FROM,
        TO
    }
}
