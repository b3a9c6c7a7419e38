/*
 * Exact string matches against Period codes, so the trailing padding must be present.
 */
@file:JvmName("PeriodKt")

package ru.privitro.wrs.documentapplications.domain.common

fun isYearPeriod(period: String) = period == Period.YEAR.value

fun isIntervalPeriod(period: String) = period == Period.INTERVAL.value
