/*
 * Room row for one unsold good within a task, keyed by id and taskId together.
 */
package ru.privitro.wrs.unsoldgoods.data.local.model

import androidx.room.Entity

@Entity(
    tableName = "UnsoldGoodsTable",
    primaryKeys = arrayOf("id", "taskId")
)
/**
 * The same id may appear under several tasks; recount, comment and attachment fields default to
 * null until set.
 */
data class UnsoldGoodEntity(
    val id: Int,
    val taskId: Int,
    val manualTaskId: Int,
    val localcode: String,
    val name: String,
    val daysWithoutSales: Int,
    val quantity: Int,
    val lastDeliveryDate: String,
    val recount: Int? = null,
    val comment: String? = null,
    val localAttachment: String? = null,
    val remoteAttachment: String? = null,
    val remoteAttachmentUid: String? = null,
) {

}
