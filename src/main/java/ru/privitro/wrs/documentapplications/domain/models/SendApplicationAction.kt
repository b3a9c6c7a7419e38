/*
 * A plain class, not a data class, so instances compare by reference; only the last three fields
 * accept null.
 */
package ru.privitro.wrs.documentapplications.domain.models

class SendApplicationAction(
    val docTypeId: Int,
    val purposeId: Int,
    val receiveTypeId: Int,
    val period: String,
    val quantity: String,
    val receiverId: Int,
    val distributionCenterId: String?,
    val receiverAddressId: String?,
    val comment: String?
)
