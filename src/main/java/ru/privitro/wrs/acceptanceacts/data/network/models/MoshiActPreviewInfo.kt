/*
 * Holds an acceptance act's preview fields as received from the network and exposes them through
 * ActPreviewInfo. Every field is nullable. The two dates carry the DayDate qualifier, so they are
 * decoded by the adapter registered for that annotation rather than a plain Date adapter.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayDate
import ru.privitro.wrs.acceptanceacts.domain.models.ActPreviewInfo

@JsonClass(generateAdapter = true)
data class MoshiActPreviewInfo(

    @Json(name = "shopAddress")
    override val shopAddress: String?,

    @Json(name = "shopSap")
    override val shopSap: String?,

    @Json(name = "openPlanDate")
    @DayDate
    override val openPlanDate: Date?,

    @Json(name = "openFactDate")
    @DayDate
    override val openFactDate: Date?,

    @Json(name = "name")
    override val name: String?,

    @Json(name = "executorInfo")
    override val executorInfo: String?,

    @Json(name = "accepterInfo")
    override val acceptorInfo: String?,
) : ActPreviewInfo
