/*
 * Room row for one pending write-off, holding the count and the chosen reason.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.entity

import androidx.room.Entity

/**
 * The composite key allows only one row for each localCode under each sap.
 */
@Entity(tableName = "write_off_goods",
        primaryKeys = ["sap", "localCode"])
data class WriteOffGoods(
    val sap: String,
    val localCode: String,
    val name: String?,
    val count: Int,
    val reasonId: Int,
    val reason: String
)
