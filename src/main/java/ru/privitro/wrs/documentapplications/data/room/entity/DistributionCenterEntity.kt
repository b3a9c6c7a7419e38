/*
 * Maps one distribution center row, keyed by a text id that documents_applications refers to
 * through distribution_center_id.
 */
package ru.privitro.wrs.documentapplications.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "distribution_centers")
data class DistributionCenterEntity(
    @ColumnInfo(name = "be")
    val be: String,
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "name")
    val name: String
)
