package ru.privitro.barcode.models.local

/**
 * Attributes point to a group through their groupId.
 */
data class GroupEntity(
    var id: Long,
    var name: String,
)
