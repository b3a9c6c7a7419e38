/*
 * Named boolean flag stored in the table right, with one row per name.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity

@Entity(tableName = "right", primaryKeys = ["name"])
data class Right(
        val name: String,
        val value: Boolean
)
