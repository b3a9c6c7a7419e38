/*
 * Wraps the reply to a remote call, where params may be absent from the JSON.
 */
package ru.privitro.wrs.supplies.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class RfcCompleteRegistrationResponse(

    private val params: Params?,
    val error: String?
) {

    val message: String?
        get() = params?.message?.takeIf { it.isNotEmpty() }

    /**
     * Only an EV_RESULT of "1" counts as success; a missing params or result gives false.
     */
    fun isSuccess() = params?.result == RESULT_SUCCESS

    data class Params(
        @SerializedName("EV_MESSAGE")
        val message: String?,
        @SerializedName("EV_RESULT")
        val result: String?
    )

    companion object {
        const val RESULT_SUCCESS = "1"
    }
}
