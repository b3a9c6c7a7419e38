/*
 * Gson-mapped preview result pairing an optional DataMatrixResponse with an optional
 * requestForCode string.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName

data class LabelPreviewResponse(
    @SerializedName("dataMatrix") val dataMatrix: DataMatrixResponse?,
    @SerializedName("requestForCode") val requestForCode: String?
)
