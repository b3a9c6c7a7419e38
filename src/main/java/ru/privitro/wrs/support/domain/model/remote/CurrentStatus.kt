/*
 * Pairs a status text with its accompanying date information.
 */
package ru.privitro.wrs.support.domain.model.remote

data class CurrentStatus(
    val status: String,
    val statusDate: DateInfo,
)
