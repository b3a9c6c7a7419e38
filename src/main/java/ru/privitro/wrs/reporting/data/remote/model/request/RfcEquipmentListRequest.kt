/*
 * Builds the JSON body for the RFC integration call that returns an equipment list. Only the input
 * parameters vary, while the function name, output parameter and table columns are fixed defaults.
 */
package ru.privitro.wrs.reporting.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class RfcEquipmentListRequest(
    val inParams: InParams,
    val functionName: String = "ZMM_FM_REP_EQUIP",
    val outParams: List<String> = listOf("EV_MESSAGE"),
    val tableOutParams: TableOut = TableOut(listOf("CODE_EQUIP", "NAME_EQUIP"))
) {
    /**
     * Gson writes these fields under their SerializedName keys, so renaming the Kotlin properties
     * leaves the JSON unchanged.
     */
    data class InParams(
        @SerializedName("IV_WERKS")
        val sap: String,
        @SerializedName("IV_DATE")
        val date: String
    )

    data class TableOut(
        @SerializedName("ET_DATA")
        val values: List<String>
    )

    companion object {

        private const val DEFAULT_SAP = "3008"

        /**
         * If sap is left out, DEFAULT_SAP is used. The date is passed through as given, with no
         * format check.
         */
        fun create(sap: String = DEFAULT_SAP, date: String): RfcEquipmentListRequest {
            return RfcEquipmentListRequest(InParams(sap, date))
        }
    }
}
