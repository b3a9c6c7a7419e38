/*
 * Holds the full info of an act as read from JSON and implements ActFullInfo. Only uid is
 * required, and every other field may be null or absent. The three dates carry @DayDate, so they
 * use the day-month-year adapter, and the JSON key accepterInfo fills the acceptorInfo property.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayDate
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfo

/**
 * With generateAdapter set, Moshi looks up MoshiActFullInfoJsonAdapter for this class by its name.
 */
@JsonClass(generateAdapter = true)
data class MoshiActFullInfo(
    @Json(name = "id")
    override val id: Long?,
    @Json(name = "uid")
    override val uid: String,
    @Json(name = "shopAddress")
    override val shopAddress: String?,
    @Json(name = "shopSap")
    override val shopSap: String?,
    @DayDate @Json(name = "openPlanDate")
    override val openPlanDate: Date?,
    @DayDate @Json(name = "openFactDate")
    override val openFactDate: Date?,
    @Json(name = "name")
    override val name: String?,
    @Json(name = "executorInfo")
    override val executorInfo: String?,
    @Json(name = "accepterInfo")
    override val acceptorInfo: String?,
    @DayDate @Json(name = "actCreateDate")
    override val actCreateDate: Date?,
    @Json(name = "sections")
    override val sections: List<MoshiActFullInfoSection>?
) : ActFullInfo
