/*
 * Group id and name with its attributes and their current selections.
 */
package ru.privitro.barcode.models.view

data class GroupWithSelectedAttributes(
    val groupId: Long,
    val groupName: String,
    val attributes: List<AttributeWithSelectedParameter>
)
