/*
 * Holds a good's name, code and Float quantity.
 */
package ru.privitro.wrs.recountgoods.data.remote.model

import com.google.gson.annotations.SerializedName

data class GoodResponse(
    val name: String,
    @SerializedName("localcode")
    val localCode: String,
    val quantity: Float
)
