/*
 * Gson request body that pairs a barcode string with a sap string.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName

data class BarcodeRequest(
    @SerializedName("barcode") val barcode: String,
    @SerializedName("sap") val sap: String
)
