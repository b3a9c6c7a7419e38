/*
 * One box, identified by id, with two status flags and an optional reason.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.request

data class BoxRequest(
    val id: Long,
    val boxStatus: Boolean,
    val status: Boolean,
    val reason: String? = null
)
