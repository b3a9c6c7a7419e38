/*
 * Room row logging one box scan for an order: the scanned data matrix, the optional local code,
 * whether the box was found, and the scan time.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "box_history",
    foreignKeys = [
        ForeignKey(
            entity = OrderEntity::class,
            parentColumns = ["number"],
            childColumns = ["orderNumber"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The cascading foreign key deletes an order's history rows with the order, and an id of 0 lets
 * Room assign a new one on insert.
 */
data class BoxHistoryEntity(
    val orderNumber: String,
    val localcode: String? = null,
    val dataMatrix: String,
    val found: Boolean,
    val scanDateTime: String,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
