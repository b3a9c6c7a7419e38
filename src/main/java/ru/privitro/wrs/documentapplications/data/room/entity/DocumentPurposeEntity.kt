/*
 * Maps one document purpose row, referenced from documents_applications by purpose_id and listed
 * per be value.
 */
package ru.privitro.wrs.documentapplications.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "documents_purpose")
data class DocumentPurposeEntity (
    @ColumnInfo(name = "be")
    val be: String,
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String
)
