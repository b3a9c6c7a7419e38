/*
 * Gson model pairing an optional name with the JSON field localcode.
 */
package ru.privitro.goodinfo.data.models

import com.google.gson.annotations.SerializedName

data class GoodItemResponse(
    val name: String?,
    @SerializedName("localcode") val localCode: String
)
