/*
 * Gson filter for one attribute by id, its chosen value ids and a start and end date; the last
 * three are mutable.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AttributeWithValuesRequest(
    @SerializedName("id") val id: Long?,
    @SerializedName("valuesIds") var valuesIds: List<Long>?,
    @SerializedName("startDate") var startDate: Date?,
    @SerializedName("endDate") var endDate: Date?
)
