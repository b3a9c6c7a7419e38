/*
 * Gson-mapped label with every field nullable. localCode, barcode and groupId are Long here, while
 * LocalCodeRequest and RequestLabelBody send them as strings, so values need converting between
 * them.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.privitro.barcode.models.remote.AttributeWithValue

data class LabelContent(
    @SerializedName("id") val id: Long?,
    @SerializedName("localCode") val localCode: Long?,
    @SerializedName("barcode") val barcode: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("createdDate") val createDate: Date?,
    @SerializedName("groupId") val groupId: Long?,
    @SerializedName("attributes") val attributes: List<AttributeWithValue>?
)
