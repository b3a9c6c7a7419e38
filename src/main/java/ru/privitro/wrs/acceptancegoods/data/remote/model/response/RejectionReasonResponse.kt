/*
 * Remote rejection reason: numeric id, name and a type kept as a plain string.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

data class RejectionReasonResponse(
        val id: Long,
        val name: String,
        val type: String
)
