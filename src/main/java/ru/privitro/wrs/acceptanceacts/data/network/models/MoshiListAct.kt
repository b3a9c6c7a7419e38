/*
 * Network model for one act in a list, read from and written to JSON by MoshiListActJsonAdapter
 * and handed to domain code through the ListAct interface.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayDate
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus
import ru.privitro.wrs.acceptanceacts.domain.models.ListAct

/**
 * The JSON key for existInSap is "existsInSap" rather than the property name, and createDate
 * carries the DayDate qualifier, so it is converted by the Date adapter registered for that
 * qualifier.
 */
@JsonClass(generateAdapter = true)
data class MoshiListAct(
        @field:Json(name = "id") override val id: Long,
        @field:Json(name = "uid") override val uid: String,
        @field:Json(name = "shopSap") override val shopSap: String,
        @field:Json(name = "shopAddress") override val shopAddress: String,
        @field:Json(name = "createDate") @DayDate override val createDate: Date,
        @field:Json(name = "status") override val status: ActStatus,
        @field:Json(name = "existsInSap") override val existInSap: Boolean
) : ListAct
