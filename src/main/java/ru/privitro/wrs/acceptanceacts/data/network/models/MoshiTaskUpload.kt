/*
 * Carries one task's upload data for JSON, with standard sent under the key "standart" and
 * inspectionDate converted by the Date adapter registered for the DayDate qualifier.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayDate

/**
 * All eight properties are non-null and have no defaults, so each key is expected in the JSON.
 */
@JsonClass(generateAdapter = true)
data class MoshiTaskUpload(
        @Json(name = "taskNumberId") val taskNumberId: Long,
        @Json(name = "inspectionDate") @DayDate val inspectionDate: Date,
        @Json(name = "fact") val fact: Long,
        @Json(name = "comment") val comment: String,
        @Json(name = "dpAccept") val dpAccept: Boolean,
        @Json(name = "numberTaskId") val numberTaskId: String,
        @Json(name = "taskName") val taskName: String,
        @Json(name = "standart") val standard: Long
)
