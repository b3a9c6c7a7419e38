/*
 * Gson model of the reply to sending an application, holding a result code and a message.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class RfcSendApplicationResponse(

    @SerializedName("EV_RESULT")
    private val result: Int,

    @SerializedName("EV_MESSAGE")
    private val resultMessage: String

) {

    val isSuccessful get() = result == 1
    /**
     * Trimmed only, so an empty or blank reply gives an empty string rather than null.
     */
    val message get() = resultMessage.trim()

}
