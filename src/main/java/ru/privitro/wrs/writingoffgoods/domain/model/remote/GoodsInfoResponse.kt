/*
 * Gson model of goods details, where the JSON key "localcode" fills localCode, the only non-null
 * field.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.remote

import com.google.gson.annotations.SerializedName

data class GoodsInfoResponse(
    val name: String?,
    val leftover: Long?,
    val price: Float?,
    val quantity: Int?,
    val storageConditions: String?,
    val country: String?,
    @SerializedName("localcode") val localCode: String
)
