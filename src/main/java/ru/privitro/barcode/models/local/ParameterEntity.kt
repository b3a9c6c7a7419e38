/*
 * Room row in Parameters, where attributeId points to the owning attribute's id.
 */
package ru.privitro.barcode.models.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Parameters")
data class ParameterEntity(
    @PrimaryKey var id: Long,
    var attributeId: Long,
    var name: String,
    var active: Boolean,
)
