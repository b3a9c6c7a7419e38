/*
 * Compact, serializable attribute selection: ids in place of entities, a nullable parameter id and
 * a textual date.
 */
package ru.privitro.barcode.models.view

import java.io.Serializable

import ru.privitro.barcode.models.AttributeType

data class AttributeWithValueSimple (
    val attrId: Long,
    val attrType: AttributeType,
    val paramId: Long?,
    val dateValue: String?
) : Serializable
