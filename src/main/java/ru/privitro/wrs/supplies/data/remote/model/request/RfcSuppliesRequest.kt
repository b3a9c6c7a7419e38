/*
 * Builds the body of a remote function call whose only variable input is the string given to
 * create, sent as IV_WERKS. The defaults name the function, ask for EV_MESSAGE back and pick the
 * columns wanted from ET_VBELN_LIST.
 */
package ru.privitro.wrs.supplies.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class RfcSuppliesRequest(

    val inParams: InParams,
    val functionName: String = "ZSS_FM_FPA_GET_VBELN_ON_WERKS",
    val outParams: List<String> = listOf(
        "EV_MESSAGE"
    ),
    val tableOutParams: TableOut = TableOut(
        listOf(
            "VBELN",
            "LIFEX",
            "BLDAT"
        )
    )
) {

    /**
     * Serializes as an object whose ET_VBELN_LIST key holds the list of column names to return.
     */
    data class TableOut(
        @SerializedName("ET_VBELN_LIST")
        val values: List<String>
    )

    data class InParams(
        @SerializedName("IV_WERKS")
        val sap: String
    )

    companion object {

        fun create(sap: String) = RfcSuppliesRequest(
            InParams(
                sap
            )
        )
    }
}
