/*
 * Named group, keyed by id, listing its attributes with their parameters.
 */
package ru.privitro.barcode.models.view

import ru.privitro.barcode.models.local.AttributeWithParameters

data class GroupWithAttributes (
    val id: Long,
    val name: String,
    val attributes: List<AttributeWithParameters>
)
