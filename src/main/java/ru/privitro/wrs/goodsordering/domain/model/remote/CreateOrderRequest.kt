/*
 * JSON body carrying goods lines, each a local code and box count, under one sap and template.
 */
package ru.privitro.wrs.goodsordering.domain.model.remote

import com.google.gson.annotations.SerializedName

data class CreateOrderRequest(
        val sap: String,
        val template: String,
        val goods: List<Goods>
) {
    data class Goods(
            @SerializedName("localcode")
            val localCode: String,
            val boxCount: Double,
    )
}
