/*
 * Builds the body of a remote call that fetches a list of employees. The body holds the module
 * name, the export names expected back, and a Params object whose fields Gson writes under the
 * IV_* keys. Callers go through create, which wraps the optional shop code in a Sap object before
 * building Params.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.request

import com.google.gson.annotations.SerializedName

class RfcEmployeeListRequest(
    @Suppress("unused") val params: Params,
    @Suppress("unused") val module: String = "ZBD_FM_GET_LIST_PPL",
    @Suppress("unused") val export: List<String> = listOf("EV_RESULT", "EV_MESSAGE", "ET_DATA")
) {
    class Params(
        @Suppress("unused")
        @SerializedName("IV_BUKRS")
        val balanceId: String,

        @Suppress("unused")
        @SerializedName("IV_WERKS")
        val sap: Sap?,

        @Suppress("unused")
        @SerializedName("IV_NUM_TAB")
        val tabNumber: String?,

        @Suppress("unused")
        @SerializedName("IV_AUTOR_LOGIN")
        val authorLogin: String
    )

    /**
     * Sap makes IV_WERKS a nested object holding WERKS, whereas the send request passes the shop
     * as a plain string.
     */
    class Sap(
        @Suppress("unused")
        @SerializedName("WERKS")
        val value: String
    )

    companion object {
        fun create(
            balanceId: String,
            shop: String?,
            tabNumber: String?,
            authorLogin: String
        ): RfcEmployeeListRequest {
            // A null shop gives a null sap, so IV_WERKS is never an object holding an empty WERKS.
            val paramSap = shop?.let { Sap(it) }
            val params = Params(balanceId, paramSap, tabNumber, authorLogin)
            return RfcEmployeeListRequest(params)
        }
    }
}
