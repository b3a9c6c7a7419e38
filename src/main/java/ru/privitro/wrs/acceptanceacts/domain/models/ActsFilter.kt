/*
 * Data class joining an optional status set, sap string and date period; equality compares all
 * three.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

data class ActsFilter(val statuses: Set<ActStatus>?, val sap: String?, val period: DatePeriod?) : Unique
