/*
 * Gson model of an employee-addresses reply: a result code and message alongside rows pairing an
 * address id with its name.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class RfcEmployeeAddressesResponse(

    @SerializedName("EV_RESULT")
    private val result: Int,

    @SerializedName("EV_MESSAGE")
    private val message: String,

    @SerializedName("ET_DATA")
    val addresses: List<DataItem>

) {

    val isSuccessful get() = result == 1
    /**
     * Only an exactly empty message becomes null; a message of spaces is returned unchanged.
     */
    val errorMessage get() = message.ifEmpty { null }

    class DataItem(

        @SerializedName("ADDRESS_ID")
        val id: String,

        @SerializedName("ADDRESS_NAME")
        val address: String

    )

}
