/*
 * Holds one section of an act as read from JSON. sectionTaskId and sectionTaskName fill the
 * required id and name, and tasks may be null or absent.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfoSection

@JsonClass(generateAdapter = true)
data class MoshiActFullInfoSection(
    @Json(name = "sectionTaskId") override val id: String,
    @Json(name = "sectionTaskName") override val name: String,
    @Json(name = "tasks") override val tasks: List<MoshiActFullInfoTask>?
) : ActFullInfoSection
