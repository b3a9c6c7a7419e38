/*
 * Describes one timestamped coordinate for a user, stored as a Room row and serialized by Moshi,
 * with pointDateTime tagged by the Date qualifier.
 */
package ru.privitro.wrs.geotracker.models

import androidx.room.Entity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.privitro.wrs.geotracker.network.Date

/**
 * The key spans all four values, so two points that differ in any one of them are separate rows.
 */
@Entity(tableName = "geopoints", primaryKeys = ["userId", "latitude", "longitude", "pointDateTime"])
@JsonClass(generateAdapter = true)
data class GeoPoint(
    @Json(name = "userId")
    val userId: Long,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double,
    @Date @Json(name = "pointDateTime")
    val pointDateTime: java.util.Date
)
