/*
 * Room row in ProductsGroups holding a product group's id and name.
 */
package ru.privitro.barcode.models.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ProductsGroups")
data class GroupEntity(
    @PrimaryKey var id: Long,
    var name: String,
)
