/*
 * Gson model of a product's name, group id and local code, where a missing JSON key leaves its
 * field null.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName

data class ProductInfoResponse(


    @SerializedName("name")
    val name: String?,

    @SerializedName("groupId")
    val groupId: Long?,


    @SerializedName("localCode")
    val localCode: Long?,

    )
