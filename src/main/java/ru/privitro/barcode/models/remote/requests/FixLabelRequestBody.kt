/*
 * Gson request body that names a label by id together with a sap string.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName

data class FixLabelRequestBody(
    @SerializedName("id") val id: Long,
    @SerializedName("sap") val sap: String
)
