/*
 * Room row recording one scan: which order, box and item data-matrix codes were read, whether the
 * item was found, and when it was scanned.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id default of 0 lets Room assign a new key on insert, so each scan becomes its own row.
 */
@Entity(tableName = "item_history")
data class ItemHistoryEntity(
    val orderNumber: String,
    val localcode: String? = null,
    val boxDataMatrix: String,
    val itemDataMatrix: String,
    val found: Boolean,
    val scanDateTime: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
