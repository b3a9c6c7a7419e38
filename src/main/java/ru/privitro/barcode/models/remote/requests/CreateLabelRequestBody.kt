/*
 * Gson request body that describes a new label by its code string, its CodeType and an optional
 * list of attribute values.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName
import ru.privitro.barcode.models.CodeType
import ru.privitro.barcode.models.remote.AttributeWithValue

data class CreateLabelRequestBody(
    @SerializedName("code") val code: String,
    @SerializedName("type") val type: CodeType,
    @SerializedName("attributes") val attributes: List<AttributeWithValue>?
)
