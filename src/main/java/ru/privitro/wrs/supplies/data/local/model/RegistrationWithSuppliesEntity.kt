/*
 * Room relation result holding one registration plus every supply whose registrationId equals its
 * id.
 */
package ru.privitro.wrs.supplies.data.local.model

import androidx.room.Embedded
import androidx.room.Relation

data class RegistrationWithSuppliesEntity(
    @Embedded
    val registration: RegistrationEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "registrationId"
    )
    val supplies: List<SupplyEntity>
)
