/*
 * Gson-mapped request body pairing a barcode with a sap string.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName

data class RequestLabelBody(
    @SerializedName("barcode") val barcode: String,
    @SerializedName("sap") val sap: String
)
