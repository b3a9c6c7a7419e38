/*
 * Holds one document application as a remote call returns it, with each field under its EV_* key,
 * together with the call's own EV_RESULT and EV_MESSAGE. Status, document type, receive type,
 * distribution center and purpose appear here only as ids or codes. The mapper in
 * RfcDocumentApplicationResponseKt pairs this object with a status entity and names supplied by
 * its caller.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class RfcDocumentApplicationResponse(
    @SerializedName("EV_ID_DOC") val id: Int,
    @SerializedName("EV_AUTOR_NAME") val author: String,
    @SerializedName("EV_CREATE_DATE") val createDate: String,
    @SerializedName("EV_STATUS_ID") val statusId: Int,
    @SerializedName("EV_DOC_TYPE_ID") val docTypeId: Int,
    @SerializedName("EV_DOC_PERIOD") val period: String,
    @SerializedName("EV_DOC_COUNT") val count: String,
    @SerializedName("EV_EXECUTOR_TYPE") val executorType: String,
    @SerializedName("EV_EXECUTOR_FIO") val executor: String,
    @SerializedName("EV_RECEIVER_FIO") val receiver: String,
    @SerializedName("EV_RECEIVE_TYPE_ID") val receiveTypeId: Int,
    @SerializedName("EV_POSTAL_ADDRESS") val postalAddress: String,
    @SerializedName("EV_RC_ID") val rcId: String,
    @SerializedName("EV_CLOSE_DATE") val closeDate: String,
    @SerializedName("EV_DOC_PURPOSE_ID") val docPurposeId: Int,
    @SerializedName("EV_LAST_MODIFIED_DATE") val lastModified: String,
    @SerializedName("EV_LAST_MODIFIED_USR") val lastModifiedByUser: String,
    @SerializedName("EV_COMMENT") val comment: String,
    @SerializedName("EV_RESULT") val result: Int,
    @SerializedName("EV_MESSAGE") val message: String,
) {
    /**
     * The call counts as successful only when EV_RESULT is exactly 1; 0 or any other value means
     * failure.
     */
    fun isSuccessful() = result == 1

    /**
     * Trims the message and turns an empty result into null, so "  " gives null and " Bad " gives
     * "Bad"; a blank message therefore reads as no message at all.
     */
    val errorMessage get() = message.trim().ifEmpty { null }
}
