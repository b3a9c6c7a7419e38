/*
 * Gson search filter for labels; every field defaults to null, so callers set only the criteria
 * they need.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName
import java.util.Date

data class LabelFilters(
    @SerializedName("barcode") val barcode: String? = null,
    @SerializedName("localCode") val localCode: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("startDate") val startDate: Date? = null,
    @SerializedName("endDate") val endDate: Date? = null,
    @SerializedName("groupId") val groupId: Long? = null,
    @SerializedName("attributes") val attributes: List<AttributeWithValuesRequest>? = null,
    @SerializedName("sap") var sap: String? = null
)
