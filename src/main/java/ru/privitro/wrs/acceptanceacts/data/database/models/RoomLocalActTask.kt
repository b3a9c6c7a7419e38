/*
 * Room entity for the localtasks table implementing LocalActTask; each row holds a task's fixed
 * definition plus its inspection results. Fields up to needPhoto are val, while photoCount,
 * inspectionDate, fact, comment, photosUploaded and dpAccept are var and can be changed in place.
 */
package ru.privitro.wrs.acceptanceacts.data.database.models

import java.util.Date

import androidx.room.ColumnInfo
import androidx.room.Entity
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement
import ru.privitro.wrs.acceptanceacts.domain.models.TaskType

/**
 * Keyed by actuid, sectionId and taskId, so a taskId is unique only within its act and section;
 * TaskType, PhotoRequirement and Date columns need type converters.
 */
@Entity(tableName = "localtasks", primaryKeys = ["actuid", "sectionId", "taskId"])
data class RoomLocalActTask (
	@ColumnInfo(name = "actuid") override val actUid: String,
	override val sectionId: String,
	override val taskId: String,
	override val taskNumberId: Long,
	override val taskName: String,
	override val taskSectionNumber: String,
	override val taskType: TaskType,
	override val standard: Long,
	override val needPhoto: PhotoRequirement,
	override var photoCount: Long,
	override var inspectionDate: Date?,
	override var fact: Long?,
	override var comment: String?,
	override var photosUploaded: Boolean,
	override var dpAccept: Boolean,
) : LocalActTask
