/*
 * Maps one row of applications_statuses; id is the primary key supplied by the caller, so
 * inserting the same id again replaces the row.
 */
package ru.privitro.wrs.documentapplications.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "applications_statuses")
data class ApplicationStatusEntity(
    @ColumnInfo(name = "be")
    val be: String,
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "category")
    val category: String
)
