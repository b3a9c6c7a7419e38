/*
 * Store record that Gson maps from the JSON keys id, sap and locality.
 */
package ru.privitro.barcode.models.local

import com.google.gson.annotations.SerializedName

data class SapStore(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sap")
    val sap: String,
    @SerializedName("locality")
    val locality: String
)
