/*
 * Holds one page of a paged label list as Gson decodes it: the label items plus page counters and
 * first/last flags.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName

/**
 * JSON "number" fills pageNumber and "last" fills isLast, and any absent key leaves its field
 * null.
 */
data class LabelsPagingResponse(
    @SerializedName("content")
    val content: List<LabelContent>?,
    @SerializedName("totalPages")
    val totalPages: Int?,
    @SerializedName("totalElements")
    val totalElements: Int?,
    @SerializedName("last")
    val isLast: Boolean?,
    @SerializedName("numberOfElements")
    val numberOfElements: Int?,
    @SerializedName("first")
    val isFirst: Boolean?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("number")
    val pageNumber: Int?
)
