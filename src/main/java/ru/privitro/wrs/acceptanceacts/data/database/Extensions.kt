/*
 * Converts domain act templates into new Room rows for an act, its sections and its tasks. It
 * copies template ids, names and task settings, and fills every other constructor argument with
 * false, 0L or null.
 */
package ru.privitro.wrs.acceptanceacts.data.database

import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalAct
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActSection
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActTask
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplate
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplateSection
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplateTask

fun ActTemplate.asRoomAct() = RoomLocalAct(
    this.id,
    this.uid,
    this.name,
    false,
    false,
    false
)

fun ActTemplateSection.asRoomSection(actUid: String) = RoomLocalActSection(
    actUid,
    this.sectionTaskId,
    this.sectionTaskName,
    false
)

/**
 * Pass the section's sectionTaskId as sectionId, because the task and photo queries match the
 * sectionid column against that value.
 */
fun ActTemplateTask.asRoomTask(actUid: String, sectionId: String) = RoomLocalActTask(
    actUid,
    sectionId,
    this.taskId,
    this.taskNumberId,
    this.taskName,
    this.taskSectionNumber,
    this.taskType,
    this.standard,
    this.needPhoto,
    0L,
    null,
    null,
    null,
    false,
    false
)
