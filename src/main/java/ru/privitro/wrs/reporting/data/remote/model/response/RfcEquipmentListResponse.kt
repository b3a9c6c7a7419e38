/*
 * Maps a response of named tables and output parameters, exposing equipment rows from the ET_DATA
 * table and a normalized message.
 */
package ru.privitro.wrs.reporting.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class RfcEquipmentListResponse(
    private val table: List<Table>,
    private val params: Params,
    val error: String?
) {

    /**
     * An empty EV_MESSAGE becomes null, so callers only need a null check.
     */
    val message: String?
        get() = params.message?.ifEmpty { null }

    /**
     * Takes the first table named ET_DATA; if none is present the result is an empty list, not
     * null.
     */
    val equipment: List<RfcEquipmentResponse>
        get() = table.find { it.name == "ET_DATA" }?.values ?: emptyList()

    data class Table(
        val name: String,
        val values: List<RfcEquipmentResponse>
    )

    data class Params(
        @SerializedName("EV_MESSAGE")
        val message: String?
    )

    data class RfcEquipmentResponse(
        @SerializedName("CODE_EQUIP")
        val code: Long,
        @SerializedName("NAME_EQUIP")
        val name: String
    )
}
