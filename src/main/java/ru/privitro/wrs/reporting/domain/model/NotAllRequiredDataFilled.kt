/*
 * A single shared exception instance signalling that required data is missing.
 */
package ru.privitro.wrs.reporting.domain.model

object NotAllRequiredDataFilled : Exception()
