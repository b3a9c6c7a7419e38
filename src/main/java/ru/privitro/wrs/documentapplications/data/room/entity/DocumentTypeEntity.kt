package ru.privitro.wrs.documentapplications.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// тип документа
@Entity(tableName = "documents_types")
data class DocumentTypeEntity(
    @ColumnInfo(name ="be") val be:String,
    @PrimaryKey @ColumnInfo(name = "id") val id:Int,
    @ColumnInfo(name = "name") val name:String,
    @ColumnInfo(name = "period") val period:String,
)
