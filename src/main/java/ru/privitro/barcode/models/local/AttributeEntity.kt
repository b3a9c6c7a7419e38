package ru.privitro.barcode.models.local

import ru.privitro.barcode.models.AttributeType

/**
 * Fields are var, so equals and hashCode change whenever a field changes.
 */
data class AttributeEntity(
    var id: Long,
    var type: AttributeType,
    var groupId: Long,
    var name: String,
    var active: Boolean,
)
