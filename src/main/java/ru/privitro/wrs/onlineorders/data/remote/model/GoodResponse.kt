/*
 * Gson maps one product line of the order detail onto this class, renaming the JSON fields to
 * local names.
 */
package ru.privitro.wrs.onlineorders.data.remote.model

import com.google.gson.annotations.SerializedName

data class GoodResponse(
    @SerializedName("sku")
    val localCode: String,
    @SerializedName("productName")
    val name: String?,
    @SerializedName("productCommentClient")
    val comment: String?,
    @SerializedName("productPrice")
    val price: Double,
    @SerializedName("skuQuantityFinished")
    val count: Int
)
