/*
 * Holds one acceptance-act template task as received over the network, exposing it through the
 * ActTemplateTask interface. The @Json names tie each property to its JSON key, and Moshi uses
 * MoshiActTemplateTaskJsonAdapter for this class.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplateTask
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement
import ru.privitro.wrs.acceptanceacts.domain.models.TaskType

@JsonClass(generateAdapter = true)
data class MoshiActTemplateTask(
    @Json(name = "taskId") override val taskId: String,
    @Json(name = "taskNumberId") override val taskNumberId: Long,
    @Json(name = "taskName") override val taskName: String,
    @Json(name = "numberTaskId") override val taskSectionNumber: String,
    @Json(name = "taskType") override val taskType: TaskType,
    @Json(name = "standart") override val standard: Long,
    @Json(name = "needPhoto") override val needPhoto: PhotoRequirement,
) : ActTemplateTask
