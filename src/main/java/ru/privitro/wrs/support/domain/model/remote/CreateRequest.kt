/*
 * Payload for a new request; serviceDeskId falls back to 1 if unset.
 */
package ru.privitro.wrs.support.domain.model.remote

data class CreateRequest(
    val requestTypeId: Int,
    val requestFieldValues: Map<String, Any?>,
    val serviceDeskId: Int = 1
)
