/*
 * Builds the JSON body for a remote write-off function call: the function name, scalar inputs, one
 * input table of item positions, and which scalar outputs and output-table columns to return. Gson
 * writes each field under its SerializedName key in place of the Kotlin property name. The create
 * factory is the usual entry point and fills in every default.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.remote

import com.google.gson.annotations.SerializedName

data class RfcWriteOffRequest(
    val tableInParams: List<TableIn>,
    val inParams: InParams,
    val functionName: String = "ZIFG_WORK_FM_SPISANIE",
    val outParams: List<String> = listOf("EV_MESSAGE", "EV_RESULT"),
    val tableOutParams: TableOut = TableOut(listOf("LK", "TEXT_ERROR"))
) {
    data class TableIn(
        val values: List<Value>,
        val name: String = "IT_POS"
    )

    data class TableOut(
        @SerializedName("ET_ERROR")
        val values: List<String>,
    )

    data class Value(
        @SerializedName("MATNR")
        val localCode: String,
        @SerializedName("MENGE")
        val count: Int,
        @SerializedName("MBGRBEW")
        val reasonId: Int
    )

    data class InParams(
        @SerializedName("IV_WERKS")
        val sap: String,
        @SerializedName("IV_USER")
        val userLogin: String,
        @SerializedName("IV_FIO")
        val userName: String
    )

    companion object {
        fun create(
            sap: String,
            userLogin: String,
            userName: String,
            values: List<Value>
        ): RfcWriteOffRequest {
            // An empty values list still yields one IT_POS table, just with no rows.
            return RfcWriteOffRequest(
                tableInParams = listOf(TableIn(values)),
                inParams = InParams(
                    sap = sap,
                    userLogin = userLogin,
                    userName = userName
                )
            )
        }
    }
}
