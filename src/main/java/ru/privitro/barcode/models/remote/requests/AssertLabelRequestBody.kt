/*
 * Gson request body carrying a label id together with an email and a sap string.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName

data class AssertLabelRequestBody(
    @SerializedName("id") val id: Long,
    @SerializedName("email") val email: String,
    @SerializedName("sap") val sap: String
)
