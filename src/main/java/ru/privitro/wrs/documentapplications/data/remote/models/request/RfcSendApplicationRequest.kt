/*
 * Builds the body of a remote call that creates a document application: the module name, the
 * export names expected back, and Params, which Gson writes under the IV_* keys. create copies the
 * user's choices from a SendApplicationAction and adds the caller's balance unit, personnel
 * number, login and shop. Unlike the employee-list request, the shop goes into IV_WERKS as a plain
 * string, not a nested object.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.request

import com.google.gson.annotations.SerializedName

import ru.privitro.wrs.documentapplications.domain.models.SendApplicationAction

/**
 * Only EV_RESULT and EV_MESSAGE are requested back here; the employee-list request also asks for
 * ET_DATA.
 */
class RfcSendApplicationRequest(
    @Suppress("unused") val params: Params,
    @Suppress("unused") val module: String = "ZBD_FM_ORDER_OF_DOC_CREATE",
    @Suppress("unused") val export: List<String> = listOf("EV_RESULT", "EV_MESSAGE")
) {
    class Params(
        @Suppress("unused") @SerializedName("IV_BUKRS")
        val balanceUnit: String,
        @SerializedName("IV_WERKS") val sap: String?,
        @SerializedName("IV_NUM_TAB") val tabNumber: String?,
        @SerializedName("IV_AUTOR_LOGIN") val login: String,
        @SerializedName("IV_DOC_TYPE_ID") val docTypeId: Int,
        @SerializedName("IV_DOC_PERIOD") val period: String,
        @SerializedName("IV_DOC_COUNT") val quantity: String,
        @SerializedName("IV_RECEIVER_ID") val receiverId: Int,
        @SerializedName("IV_RECEIVE_TYPE_ID") val receiveTypeId: Int,
        @SerializedName("IV_ADDRESS_ID") val receiverAddressId: String?,
        @SerializedName("IV_RC_ID") val rcId: String?,
        @SerializedName("IV_DOC_PURPOSE_ID") val purposeId: Int,
        @SerializedName("IV_AUTHOR_COMMENT") val comment: String?
    )

    companion object {
        fun create(
            action: SendApplicationAction,
            balanceUnit: String,
            tabNumber: String?,
            authorLogin: String,
            shop: String?
        ): RfcSendApplicationRequest {
            // The action's distributionCenterId is sent as IV_RC_ID. Every nullable value, namely
            // shop, tab number, address id, rcId and comment, passes through unchanged, so a null
            // stays null in the body.
            val params = Params(
                balanceUnit = balanceUnit,
                sap = shop,
                tabNumber = tabNumber,
                login = authorLogin,
                docTypeId = action.docTypeId,
                period = action.period,
                quantity = action.quantity,
                receiverId = action.receiverId,
                receiveTypeId = action.receiveTypeId,
                receiverAddressId = action.receiverAddressId,
                rcId = action.distributionCenterId,
                purposeId = action.purposeId,
                comment = action.comment
            )
            return RfcSendApplicationRequest(params)
        }
    }
}
