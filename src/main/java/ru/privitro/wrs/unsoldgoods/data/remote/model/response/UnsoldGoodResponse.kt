/*
 * Server view of one unsold good; recount, comment and attachment are nullable, and Gson reads the
 * JSON attachment field into remoteAttachment.
 */
package ru.privitro.wrs.unsoldgoods.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class UnsoldGoodResponse(
    var id: Int,
    var localcode: String,
    var name: String,
    var daysWithoutSales: Int,
    var quantity: Int,
    var lastDeliveryDate: String,
    var recount: Int? = null,
    var comment: String? = null,
    @SerializedName("attachment") var remoteAttachment: String? = null,
) {
    companion object {
        const val LOCALCODE_PREFIX = "00000000000"
    }
}
