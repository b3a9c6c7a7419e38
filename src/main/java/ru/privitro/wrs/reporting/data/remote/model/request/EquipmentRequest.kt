/*
 * Carries one equipment item's code, name, value and optional comment for sendToSap.
 */
package ru.privitro.wrs.reporting.data.remote.model.request

data class EquipmentRequest(
    val code: Long,
    val name: String,
    val value: Long,
    val comment: String?
)
