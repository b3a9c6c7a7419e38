/*
 * One row of the paged ready-order list, mapped by Gson from the JSON fields, with the date kept
 * as an unparsed string.
 */
package ru.privitro.wrs.onlineorders.data.remote.model

import com.google.gson.annotations.SerializedName

data class SimpleOrderResponse(
    @SerializedName("orderId")
    val number: String,
    @SerializedName("name")
    val customer: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("dateCreate")
    val date: String,
    @SerializedName("sum")
    val sum: Double
)
