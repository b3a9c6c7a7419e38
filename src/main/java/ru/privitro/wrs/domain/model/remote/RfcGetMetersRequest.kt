/*
 * Describes a remote function call that passes the sap value as IV_WERKS and requests the METER
 * column of table ET_METER.
 */
package ru.privitro.wrs.domain.model.remote

import com.google.gson.annotations.SerializedName

data class RfcGetMetersRequest(
    val inParams: InParams,
    val functionName: String = "ZMM_SHPA_REF",
    val tableOutParams: TableOut = TableOut(listOf("METER"))
) {
    companion object {

        /**
         * Only sap is supplied; the function name and output table keep their defaults.
         */
        fun create(
            sap: String,
        ) = RfcGetMetersRequest(
            inParams = InParams(sap)
        )
    }

    data class InParams(
        @SerializedName("IV_WERKS")
        val sap: String,
    )

    data class TableOut(
        @SerializedName("ET_METER")
        val values: List<String>
    )
}
