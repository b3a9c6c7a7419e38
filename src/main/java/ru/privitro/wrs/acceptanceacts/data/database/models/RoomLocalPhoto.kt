/*
 * Room entity for the localphotos table, one row per photo file, tagged with its act, section and
 * task number.
 */
package ru.privitro.wrs.acceptanceacts.data.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto

/**
 * Keyed by filePath alone, so one file cannot be recorded twice, even for different tasks.
 */
@Entity(tableName = "localphotos", primaryKeys = ["filePath"])
data class RoomLocalPhoto (
	@ColumnInfo(name = "actuid") override val actUid: String,
	override val sectionId: String,
	override val taskNumberId: Long,
	override val filePath: String
) : LocalPhoto
