/*
 * Room entity for the localacts table, one row per act, implementing LocalAct so rows can be
 * handed to code expecting that interface.
 */
package ru.privitro.wrs.acceptanceacts.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.privitro.wrs.acceptanceacts.domain.models.LocalAct

/**
 * With autoGenerate, an id of 0 on insert lets Room assign the next row id.
 */
@Entity(tableName = "localacts")
data class RoomLocalAct (
	@PrimaryKey(autoGenerate = true) override val id: Long,
	override val uid: String,
	override val name: String?,
	override val isCorrect: Boolean,
	override val isBlocked: Boolean,
	override val isSending: Boolean
) : LocalAct
