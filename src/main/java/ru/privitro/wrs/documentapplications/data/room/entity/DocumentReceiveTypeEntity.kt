package ru.privitro.wrs.documentapplications.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// виды получения документа
@Entity(tableName = "documents_receiver_types")
data class DocumentReceiveTypeEntity (
    @ColumnInfo(name = "be") val be: String,
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "action") val action:String,
)
