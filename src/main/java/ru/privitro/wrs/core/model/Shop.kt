/*
 * A shop that Jackson reads from JSON and Room stores in the shop table, keyed by id, plus mutable
 * state set after construction.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore

import com.fasterxml.jackson.annotation.JsonProperty

import ru.privitro.wrs.core.net.model.User

@Entity(tableName = "shop", primaryKeys = ["id"])
class Shop (
        @JsonProperty("id") val id: Long,
        @JsonProperty("sap") val sap: String,
        @JsonProperty("locality") val locality: String,
        @JsonProperty("address") val address: String,
        @JsonProperty("city") val city: String,
        @JsonProperty("active") val active: Boolean,
        @JsonProperty("latitude") val latitude: Double,
        @JsonProperty("longitude") val longitude: Double
) {
	/**
	 * Room skips the nested dir user, so only directorId survives a database round trip.
	 * directorId stays 0 when the JSON omits it.
	 */
	@Ignore @JsonProperty("dir") var dir: User? = null
	@JsonProperty("directorId") var directorId = 0L

	var planned = false
	var selected = false
	var enabled = true
}
