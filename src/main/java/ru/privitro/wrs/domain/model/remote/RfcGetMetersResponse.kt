/*
 * Reads the remote call's returned tables and error text, exposing meter codes from table
 * ET_METER.
 */
package ru.privitro.wrs.domain.model.remote

import com.google.gson.annotations.SerializedName

data class RfcGetMetersResponse(

    private val table: List<Table>,

    val error: String?,
) {

    /**
     * Computed on each access; an absent ET_METER table yields an empty list.
     */
    val meters: List<Meter>
        get() {
            val table = table.find { it.name == "ET_METER" }
            return table?.values.orEmpty()
        }

    data class Table(
        val name: String,

        val values: List<Meter>,
    )

    data class Meter(
        @SerializedName("METER")
        val meterCode: String,
    )

}
