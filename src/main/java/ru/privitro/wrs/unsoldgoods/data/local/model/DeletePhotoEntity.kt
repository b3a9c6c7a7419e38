/*
 * Row of the photo delete queue, unique per uid and taskId pair.
 */
package ru.privitro.wrs.unsoldgoods.data.local.model

import androidx.room.Entity

@Entity(
    tableName = "DeletePhotoQueueTable",
    primaryKeys = arrayOf("uid", "taskId")
)
data class DeletePhotoEntity(
    val uid: String,
    val taskId: Int
)
