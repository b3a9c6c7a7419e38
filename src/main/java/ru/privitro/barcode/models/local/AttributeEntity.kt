/*
 * Stores one product attribute as a Room row in ProductsAttributes, tied to a group by groupId.
 */
package ru.privitro.barcode.models.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import ru.privitro.barcode.models.AttributeType

@Entity(tableName = "ProductsAttributes")
data class AttributeEntity(
    @PrimaryKey var id: Long,
    var type: AttributeType,
    var groupId: Long,
    var name: String,
    var active: Boolean,
    var date: Date? = null,
)
