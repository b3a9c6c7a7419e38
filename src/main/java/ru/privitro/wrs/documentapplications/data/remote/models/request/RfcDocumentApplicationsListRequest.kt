/*
 * Builds the paged list request for document applications. create takes the caller's filter values
 * and reshapes them into the Params structure the gateway module expects. The defaults fill in the
 * module name and the outputs to request, including ET_DATA.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.request

import com.google.gson.annotations.SerializedName

import java.util.Locale

class RfcDocumentApplicationsListRequest(
    val params: Params,
    val module: String = "ZBD_FM_GET_LIST_DOC",
    val export: List<String> = listOf(
        "EV_OFFSET",
        "EV_TOTAL_COUNT",
        "EV_SIZE",
        "EV_RESULT",
        "EV_MESSAGE",
        "ET_DATA"
    )
) {
    companion object {
        fun create(
            balanceId: String,
            shop: String?,
            userLogin: String,
            dateFrom: String?,
            dateTo: String?,
            receiver: String?,
            pageSize: Int,
            page: Int,
            statuses: List<Int>,
            docTypes: List<Int>
        ): RfcDocumentApplicationsListRequest {
            // The login is uppercased with the device's default locale, so "ivanov" becomes
            // "IVANOV". A null shop leaves sap null instead of being wrapped, and the other
            // nullable filters pass through unchanged.
            return RfcDocumentApplicationsListRequest(
                params = Params(
                    balanceId = balanceId,
                    sap = shop?.let { Sap(it) },
                    login = userLogin.uppercase(Locale.getDefault()),
                    dateFrom = dateFrom,
                    dateTo = dateTo,
                    receiver = receiver,
                    pageSize = pageSize,
                    page = page,
                    docTypeIds = docTypes.map { DocType(it) },
                    statusIds = statuses.map { Status(it) }
                )
            )
        }
    }

    class Params(
        @SerializedName("IV_BUKRS")
        val balanceId: String,
        @SerializedName("IV_WERKS")
        val sap: Sap?,
        @SerializedName("IV_LOGIN")
        val login: String,
        @SerializedName("IV_DATE_FROM")
        val dateFrom: String?,
        @SerializedName("IV_DATE_TO")
        val dateTo: String?,
        @SerializedName("IV_RECEIVER_FIO")
        val receiver: String?,
        @SerializedName("IV_LIMIT")
        val pageSize: Int,
        @SerializedName("IV_OFFSET")
        val page: Int,
        @SerializedName("IT_DOC_TYPE_ID")
        val docTypeIds: List<DocType>,
        @SerializedName("IT_DOC_STATUSES")
        val statusIds: List<Status>
    )

    /**
     * Sap, DocType and Status each wrap one value in its own object. With Gson, shop "S1" becomes
     * {"WERKS":"S1"}, and statuses [3, 5] become [{"ID_STATUS":3},{"ID_STATUS":5}]. An empty list
     * of ids is sent as an empty array.
     */
    class Sap(
        @SerializedName("WERKS")
        val sap: String
    )

    class DocType(
        @SerializedName("ID_DOC_TYPE")
        val id: Int
    )

    class Status(
        @SerializedName("ID_STATUS")
        val id: Int
    )
}
