/*
 * Gson model of one good's details; only localCode has a non-null type, while the remaining fields
 * may be absent.
 */
package ru.privitro.goodinfo.data.models

import com.google.gson.annotations.SerializedName

data class GoodResponse(
    val name: String?,
    @SerializedName("localcode") val localCode: String,
    val leftover: Long?,
    val price: Float?,
    val quantity: Int?,
    val storageConditions: String?,
    val country: String?
)
