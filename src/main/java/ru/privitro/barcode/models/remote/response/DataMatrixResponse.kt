/*
 * Gson-mapped pair of an image string and its numeric id.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName

data class DataMatrixResponse(
    @SerializedName("image") val image: String,
    @SerializedName("id") val id: Long
)
