package ru.privitro.barcode.models.local

/**
 * Points to its attribute through attributeId.
 */
data class ParameterEntity(
    var id: Long,
    var attributeId: Long,
    var name: String,
    var active: Boolean,
)
