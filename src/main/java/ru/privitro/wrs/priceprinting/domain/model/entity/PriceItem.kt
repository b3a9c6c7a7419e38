/*
 * Room row for one price-label line of a print task, holding a code range, goods name, price type,
 * dates and copy count.
 */
package ru.privitro.wrs.priceprinting.domain.model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.util.Date

import ru.privitro.wrs.priceprinting.domain.model.ui.PriceTypeUI

/**
 * Deleting the parent print task also deletes these rows, and the printTaskId index serves that
 * link.
 */
@Entity(
    tableName = "price_items",
    foreignKeys = [ForeignKey(entity = PrintTask::class, parentColumns = ["id"], childColumns = ["printTaskId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("printTaskId")]
)
data class PriceItem(
    val localCodeFrom: String?,
    val localCodeTo: String?,
    val goodsName: String?,
    @Embedded(prefix = "priceType_")
    val priceType: PriceTypeUI?,
    val dateFrom: Date?,
    val dateTo: Date?,
    val copyCount: Int,
    val printTaskId: Long,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
)
