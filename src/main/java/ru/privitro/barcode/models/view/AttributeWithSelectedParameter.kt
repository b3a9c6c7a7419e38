/*
 * Holds one attribute by id, name and type, with its selected parameter (or null) and a date value
 * kept as text.
 */
package ru.privitro.barcode.models.view

import ru.privitro.barcode.models.AttributeType
import ru.privitro.barcode.models.local.ParameterEntity

data class AttributeWithSelectedParameter(
    val attributeId: Long,
    val attributeName: String,
    val attributeType: AttributeType,
    val parameter: ParameterEntity?,
    val attributeDateValue: String?
)
