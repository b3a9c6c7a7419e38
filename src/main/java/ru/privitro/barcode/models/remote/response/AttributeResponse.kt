/*
 * Gson-mapped attribute with nullable id, name, AttributeType, active flag, ParameterResponse list
 * and date; JSON keys attributeId, attributeName, active and parameters map to shorter property
 * names.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.privitro.barcode.models.AttributeType

data class AttributeResponse(
    @SerializedName("attributeId") val id: Long?,
    @SerializedName("attributeName") val name: String?,
    @SerializedName("type") val type: AttributeType?,
    @SerializedName("active") val isActive: Boolean?,
    @SerializedName("parameters") val params: List<ParameterResponse>?,
    @SerializedName("date") val date: Date?
)
