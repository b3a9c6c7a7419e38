/*
 * Supply row keyed by number and registrationId together, so one number may repeat across
 * registrations.
 */
package ru.privitro.wrs.supplies.data.local.model

import androidx.room.Entity

@Entity(tableName = "supplies", primaryKeys = ["number", "registrationId"])
data class SupplyEntity(
    val number: String,
    val invoiceNumber: String,
    val date: Long,
    val registrationId: Long
)
