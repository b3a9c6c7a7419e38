/*
 * Room row for one price-list request of a print task: a local code range, goods name and date
 * range, without price type or copy count.
 */
package ru.privitro.wrs.priceprinting.domain.model.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.util.Date

/**
 * Rows are removed together with their parent print task.
 */
@Entity(
    tableName = "price_lists",
    foreignKeys = [ForeignKey(entity = PrintTask::class, parentColumns = ["id"], childColumns = ["printTaskId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("printTaskId")]
)
data class PriceList(
    val localCodeFrom: String?,
    val localCodeTo: String?,
    val goodsName: String?,
    val dateFrom: Date?,
    val dateTo: Date?,
    val printTaskId: Long,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
)
