/*
 * Shared log tag, plus minimum and maximum recount values from 0 to 99,999.
 */
package ru.privitro.wrs.reporting.common

const val LOG_TAG = "REPORTING_TAG"

const val MIN_RECOUNT_VALUE = 0L
const val MAX_RECOUNT_VALUE = 99_999L
