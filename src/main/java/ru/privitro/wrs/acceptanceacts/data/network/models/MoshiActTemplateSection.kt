/*
 * Holds one template section received from the network and exposes it through ActTemplateSection.
 * Its id, name and task list are all non-null, and each task is a MoshiActTemplateTask.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplateSection

@JsonClass(generateAdapter = true)
data class MoshiActTemplateSection(
    @Json(name = "sectionTaskId")
    override val sectionTaskId: String,
    @Json(name = "sectionTaskName")
    override val sectionTaskName: String,
    @Json(name = "tasks")
    override val tasks: List<MoshiActTemplateTask>,
) : ActTemplateSection
