/*
 * Reads the reply to the write-off call, keeping raw params and tables private behind three
 * accessors.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.remote

import com.google.gson.annotations.SerializedName

data class RfcWriteOffResponse(
    private val params: Params?,
    private val table: List<Table>,
    val error: String?
) {
    fun isSuccessful(): Boolean {
        // True only when EV_RESULT is exactly "X"; a missing params block gives false.
        return params?.result == "X"
    }

    fun getMessage(): String? {
        // An empty message becomes null, so callers test for null only.
        return params?.message.takeIf { !it.isNullOrEmpty() }
    }

    fun getErrorItems(): List<ErrorItem> {
        // Takes the first table named ET_ERROR; with none, returns an empty list.
        return table.find { it.name == "ET_ERROR" }?.values ?: emptyList()
    }

    data class Params(
        @SerializedName("EV_MESSAGE")
        val message: String?,
        @SerializedName("EV_RESULT")
        val result: String?,
    )

    data class Table(
        val name: String,
        val values: List<ErrorItem>
    )

    data class ErrorItem(
        @SerializedName("LK")
        val localCode: String,
        @SerializedName("TEXT_ERROR")
        val textError: String
    )
}
