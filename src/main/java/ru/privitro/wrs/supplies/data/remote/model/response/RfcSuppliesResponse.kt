/*
 * Holds the reply to the supplies request: Gson fills the returned tables, the EV_MESSAGE params
 * and an error string, and message turns an empty EV_MESSAGE into null.
 */
package ru.privitro.wrs.supplies.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class RfcSuppliesResponse(

    private val table: List<RfcSuppliesResponse.Table>,
    private val params: Params,
    val error: String?
) {

    val message: String?
        get() = params.message?.takeIf { it.isNotEmpty() }

    /**
     * Finds the table by its name rather than its position; with no match the result is an empty
     * list, and with several the first one wins.
     */
    fun getSupplies(): List<SupplyResponse> =
        (table.firstOrNull { it.name == "ET_VBELN_LIST" })?.values.orEmpty()

    data class Params(
        @SerializedName("EV_MESSAGE")
        val message: String?
    )

    data class Table(
        val name: String,
        val values: List<SupplyResponse>
    )

    data class SupplyResponse(
        @SerializedName("VBELN")
        val number: String,
        @SerializedName("LIFEX")
        val invoiceNumber: String,
        @SerializedName("BLDAT")
        val date: Long
    )
}
