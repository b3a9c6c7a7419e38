/*
 * Gson fills this from the order detail response, nesting its product lines as GoodResponse items;
 * the date is kept as an unparsed string.
 */
package ru.privitro.wrs.onlineorders.data.remote.model

import com.google.gson.annotations.SerializedName

data class OrderInfoResponse(
    @SerializedName("id")
    val number: String,
    @SerializedName("dateCreate")
    val date: String,
    @SerializedName("name")
    val customer: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("commentClient")
    val comment: String?,
    @SerializedName("totalProductPrice")
    val sum: Double,
    @SerializedName("orderProducts")
    val goods: List<GoodResponse>
)
