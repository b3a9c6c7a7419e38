/*
 * Room query result that pairs one attribute's columns with its parameter rows.
 */
package ru.privitro.barcode.models.local

import androidx.room.Relation
import java.util.Date

import ru.privitro.barcode.models.AttributeType

data class AttributeWithParameters(
    var id: Long,
    var groupId: Long,
    var type: AttributeType,
    var name: String,
    var date: Date?,
    var active: Boolean,
) {
    /**
     * Room loads ParameterEntity rows whose attributeId matches id; the list stays empty
     * otherwise.
     */
    @Relation(parentColumn = "id", entityColumn = "attributeId")
    var parameters: List<ParameterEntity> = emptyList()
}
