/*
 * Gson model of one attribute with its type, selected parameter and date value; every field is
 * nullable, so any of them may be absent.
 */
package ru.privitro.barcode.models.remote

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.privitro.barcode.models.AttributeType

data class AttributeWithValue(
    @SerializedName("attributeId") val id: Long?,
    @SerializedName("type") val type: AttributeType?,
    @SerializedName("parameterId") val parameterId: Long?,
    @SerializedName("date") val dateValue: Date?
)
