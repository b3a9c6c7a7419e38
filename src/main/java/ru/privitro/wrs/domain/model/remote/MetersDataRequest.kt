/*
 * Groups server-form meter readings under the response id they belong to.
 */
package ru.privitro.wrs.domain.model.remote

data class MetersDataRequest(
    val responseId: Long,
    val meters: List<MeterDataRemote>,
)
