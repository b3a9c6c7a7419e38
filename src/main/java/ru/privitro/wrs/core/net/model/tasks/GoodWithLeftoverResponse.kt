/*
 * Maps a good-with-leftover record from JSON into a GoodEntity. Jackson binds fields by their
 * @JsonProperty names, and Gson reads localCode from the localcode key through @SerializedName.
 * The companion converts a whole list and can first stamp one response id onto every item.
 */
package ru.privitro.wrs.core.net.model.tasks

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import ru.privitro.wrs.core.model.task.GoodEntity
import ru.privitro.wrs.core.util.SerializeNull

data class GoodWithLeftoverResponse(
        @JsonProperty("responseId") var responseId: Long,
        @JsonProperty("name") val name: String,
        @JsonProperty("localcode") @SerializedName("localcode") val localCode: String,
        @JsonProperty("leftover") val leftover: Float,
        @JsonProperty("inShop") @SerializeNull val inShop: Int? = null,
        @JsonProperty("inStock") @SerializeNull val inStock: Int? = null,
        @JsonProperty("quantity") val quantity: Int,
        @JsonProperty("total") @SerializeNull val total: Int? = null,
        @JsonProperty("authorId") val authorId: Long?,
) {
    companion object {
        @JvmStatic
        fun getGoodEntityList(responseId: Long? = null, goods: List<GoodWithLeftoverResponse>): List<GoodEntity> =
                goods.map {
                    // A non-null responseId overwrites each item's own responseId in place, so the
                    // input objects change. With null, each item keeps its own id.
                    responseId?.let { responseId ->
                        it.responseId = responseId
                    }
                    it.getAsGoodEntity()
                }
    }

    /**
     * Copies fields one to one and always marks the result as not manual.
     */
    fun getAsGoodEntity(): GoodEntity {
        return GoodEntity(
                responseId = this.responseId,
                name = this.name,
                localCode = this.localCode,
                leftover = this.leftover,
                quantity = this.quantity,
                authorId = this.authorId,
                inShop = inShop,
                inStock = inStock,
                total = total,
                isManual = false
        )
    }
}
