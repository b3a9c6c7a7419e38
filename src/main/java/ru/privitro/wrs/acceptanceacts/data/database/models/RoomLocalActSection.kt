/*
 * Room entity for the localsections table that implements LocalActSection; each row links to an
 * act through its uid string.
 */
package ru.privitro.wrs.acceptanceacts.data.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection

/**
 * primaryKeys names columns, so it must use actuid, the name given to actUid; this allows one row
 * per sectionTaskId within each act.
 */
@Entity(tableName = "localsections", primaryKeys = ["actuid", "sectionTaskId"])
data class RoomLocalActSection(
	@ColumnInfo(name = "actuid") override val actUid: String,
	override val sectionTaskId: String,
	override val sectionTaskName: String,
	override val isCorrect: Boolean
): LocalActSection
