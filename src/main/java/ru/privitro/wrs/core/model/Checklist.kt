/*
 * Checklist record that serves as both a Room table row and a Jackson JSON payload. The same
 * fields map to table columns and to server JSON keys. Timestamps go through server second or
 * millisecond converters, and coordinates are written through a custom serializer. Geo-check
 * fields also carry a Gson adapter. Categories travel with the object but are kept out of its
 * table row.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.google.gson.annotations.JsonAdapter
import ru.privitro.wrs.core.net.model.AModel
import ru.privitro.wrs.core.net.model.CoordinatesSerializer
import ru.privitro.wrs.core.net.model.GeoCheck
import ru.privitro.wrs.core.net.model.GsonGeoCheckAdapter
import ru.privitro.wrs.core.net.model.ServerMillisecondsDeserializer
import ru.privitro.wrs.core.net.model.ServerMillisecondsSerializer
import ru.privitro.wrs.core.net.model.ServerSecondsDeserializer
import ru.privitro.wrs.core.net.model.ServerSecondsSerializer

@Entity(tableName = "checklist")
class Checklist : AModel() {

	@JsonProperty("blocked")
	var blocked = false

	/**
	 * Converted through the seconds-based converters, while finishDate and resolveDate use the
	 * millisecond ones, so the server units differ per field.
	 */
	@JsonProperty("lastModifiedAt")
	@JsonDeserialize(using = ServerSecondsDeserializer::class)
	@JsonSerialize(using = ServerSecondsSerializer::class)
	var lastModifiedAt: Long? = null

	@PrimaryKey
	@JsonProperty("id")
	var id = 0L

	@JsonProperty("timeShift")
	var timeShift: Int? = null

	@JsonProperty("shopId")
	var shopId: Long? = null

	@JsonProperty("shopName")
	var shopName: String? = null

	@JsonProperty("shopLatitude")
	var shopLatitude: Double? = null

	@JsonProperty("shopLongitude")
	var shopLongitude: Double? = null

	/**
	 * The getter turns a null backing field into 0, so reads never return null even though the
	 * type is nullable.
	 */
	@JsonProperty("finishDate")
	@JsonDeserialize(using = ServerMillisecondsDeserializer::class)
	@JsonSerialize(using = ServerMillisecondsSerializer::class)
	var finishDate: Long? = null
		get() = field ?: 0L

	@JsonProperty("templateName")
	var templateName: String? = null

	@JsonProperty("resolverId")
	var resolverId: Long? = null

	@JsonProperty("resolverFio")
	var resolverFio: String? = null

	@JsonProperty("statusName")
	var statusName: String? = null

	@JsonProperty("displayStatusName")
	var displayStatusName: String? = null

	@JsonProperty("grade")
	var grade: Double? = null

	@JsonProperty("comment")
	var comment: String? = null

	/**
	 * The only date held as a String, with no server time converter attached.
	 */
	var startDate: String? = null

	@JsonProperty("resolveDate")
	@JsonDeserialize(using = ServerMillisecondsDeserializer::class)
	@JsonSerialize(using = ServerMillisecondsSerializer::class)
	var resolveDate: Long = 0

	/**
	 * Hidden from Jackson in both directions but still stored by Room as a column.
	 */
	@JsonIgnore
	var templateId: Long? = null

	/**
	 * The custom serializer affects only output; incoming values use Jackson's default Double
	 * parsing. The same applies to the three coordinate fields below.
	 */
	@JsonProperty("startLatitude")
	@JsonSerialize(using = CoordinatesSerializer::class)
	var startLatitude: Double? = null

	@JsonProperty("startLongitude")
	@JsonSerialize(using = CoordinatesSerializer::class)
	var startLongitude: Double? = null

	@JsonProperty("endLatitude")
	@JsonSerialize(using = CoordinatesSerializer::class)
	var endLatitude: Double? = null

	@JsonProperty("endLongitude")
	@JsonSerialize(using = CoordinatesSerializer::class)
	var endLongitude: Double? = null

	@JsonProperty("geoCheckStart")
	@JsonAdapter(GsonGeoCheckAdapter::class)
	var geoCheckStart: GeoCheck? = null

	@JsonProperty("geoCheckFinish")
	@JsonAdapter(GsonGeoCheckAdapter::class)
	var geoCheckFinish: GeoCheck? = null

	@JsonProperty("isLoadPhotoInCheckProhibited")
	var isLoadPhotoInCheckProhibited: Boolean = false

	@JsonProperty("isLoadPhotoInFixedProhibited")
	var isLoadPhotoInFixedProhibited: Boolean = false

	/**
	 * Room skips this list, so category rows must be saved and loaded separately, matched through
	 * their checklistId.
	 */
	@Ignore

	@JsonProperty("categories")
	var categories: List<Category>? = null

	@JsonProperty("approvedByDir")
	var approvedByDir: Boolean? = null

	@JsonProperty("createdBy")
	var createdBy: Long? = null

    /**
     * Year, month and day are separate columns, and nothing in this class derives them from
     * resolveDate or keeps them in sync with it.
     */
    var resolveYear: Int = 0

    var resolveMon: Int = 0

    var resolveDay: Int = 0

    var syncStatus: Int = 0

    /**
     * Defaults to an empty string rather than null, unlike the other status strings.
     */
    var mappedStatus: String? = ""

    var searchString: String? = null

    var errorCode: String? = null

    var errorMessage: String? = null

    var needRefresh: Boolean = false
}
