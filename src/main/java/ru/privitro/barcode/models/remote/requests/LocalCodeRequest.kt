/*
 * Gson-mapped request sending a local code and sap as strings, plus an optional group id and
 * optional attribute values.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName
import ru.privitro.barcode.models.remote.AttributeWithValue

data class LocalCodeRequest(
    @SerializedName("localCode") val localCode: String,
    @SerializedName("sap") val sap: String,
    @SerializedName("groupId") val groupId: String?,
    @SerializedName("attributes") val attributes: List<AttributeWithValue>?
)
