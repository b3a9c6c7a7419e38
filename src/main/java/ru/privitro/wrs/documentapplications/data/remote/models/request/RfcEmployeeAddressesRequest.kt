/*
 * Builds the gateway request for one employee's addresses. create wraps the employee id in Params,
 * which sends it under IV_EMPLOYEE_ID, and the defaults name the module and request the result,
 * message and ET_DATA outputs.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.request

import com.google.gson.annotations.SerializedName

class RfcEmployeeAddressesRequest(
    val params: Params,
    val module: String = "ZBD_FM_GET_ADRESS_PPL",
    val export: List<String> = listOf(
        "EV_RESULT",
        "EV_MESSAGE",
        "ET_DATA"
    )
) {
    companion object {
        fun create(employeeId: Int): RfcEmployeeAddressesRequest = RfcEmployeeAddressesRequest(
            params = Params(employeeId)
        )
    }

    class Params(
        @SerializedName("IV_EMPLOYEE_ID")
        val employeeId: Int
    )
}
