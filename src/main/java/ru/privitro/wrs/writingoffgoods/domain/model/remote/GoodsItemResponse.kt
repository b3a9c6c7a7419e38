package ru.privitro.wrs.writingoffgoods.domain.model.remote

import com.google.gson.annotations.SerializedName

/**
 * Gson search result, with its localCode read from the "localcode" key.
 */
data class GoodsItemResponse(
    val name: String?,
    @SerializedName("localcode")
    val localCode: String
)
