/*
 * Network model for one task in an act's full info, mapping JSON keys, some spelled differently
 * such as inspectationDate and standart, onto the ActFullInfoTask properties. Only name and
 * standard are non-null. The two dates carry the DayDate qualifier, so the Date adapter registered
 * for that qualifier parses them.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayDate
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfoTask

@JsonClass(generateAdapter = true)
data class MoshiActFullInfoTask(
            @Json(name="taskId")
   override val id: String?,
            @Json(name="numberTaskId")
   override val numberTaskId: String?,
            @Json(name="taskName")
   override val name: String,
            @Json(name="deadline")
@DayDate    override val deadline: Date?,
            @Json(name="inspectationDate")
@DayDate    override val inspectionDate: Date?,
            @Json(name="variation")
   override val variation: Long?,
            @Json(name="fact")
   override val fact: Long?,
            @Json(name="standart")
   override val standard: Long,
            @Json(name="comment")
   override val comment: String?,
            @Json(name="hasPhoto")
   override val hasPhoto: Boolean?,
            @Json(name="photos")
   override val photos: List<String>?
) : ActFullInfoTask
