/*
 * Holds goods data read by Gson; every field is nullable except localCode, which is filled from
 * the JSON key "localcode".
 */
package ru.privitro.wrs.priceprinting.domain.model.remote

import com.google.gson.annotations.SerializedName

data class GoodsInfoResponse(
    val name: String?,
    val leftover: Long?,
    val price: Float?,
    val quantity: Int?,
    val storageConditions: String?,
    val country: String?,
    @SerializedName(value = "localcode")
    val localCode: String
)
