/*
 * Gson model of an employee-list reply: a result code and message alongside rows pairing a numeric
 * employee id with a name.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class RfcEmployeeListResponse(

    @SerializedName("EV_RESULT")
    private val result: Int,

    @SerializedName("EV_MESSAGE")
    private val message: String,

    @SerializedName("ET_DATA")
    val employees: List<DataItem>

) {

    val isSuccessful get() = result == 1
    /**
     * An empty message maps to null, while untrimmed whitespace passes through as text.
     */
    val errorMessage get() = message.ifEmpty { null }

    class DataItem(

        @SerializedName("EMPLOYEE_ID")
        val id: Int,

        @SerializedName("EMPLOYEE_FIO")
        val name: String

    )

}
