/*
 * Builds the JSON body for a remote function call that accepts supplies. Gson writes inParams
 * under the IV_-prefixed names and tableInParams as one table of supply numbers, next to the
 * function name and the two output parameters to return. Callers use create, which copies the
 * scalar arguments into InParams and maps each SupplyEntity to its number.
 */
package ru.privitro.wrs.supplies.data.remote.model.request

import com.google.gson.annotations.SerializedName
import ru.privitro.wrs.supplies.data.local.model.SupplyEntity

/**
 * Defaults fix the function name and the expected outputs EV_MESSAGE and EV_RESULT, so callers
 * normally pass only the two input parts.
 */
data class RfcCompleteRegistrationRequest(
    val inParams: InParams,
    val tableInParams: List<InTable>,
    val functionName: String = "ZSS_FM_FPA_VBELN_ACCEPTANCE",
    val outParams: List<String> = listOf("EV_MESSAGE", "EV_RESULT")
) {
    /**
     * Dates and times are plain strings passed through unchanged, so their format is whatever the
     * caller supplies.
     */
    data class InParams(
        @SerializedName("IV_WERKS")
        val sap: String,
        @SerializedName("IV_DRIVER")
        val driverName: String,
        @SerializedName("IV_CARLICENSEPLATE")
        val carNumber: String,
        @SerializedName("IV_DATE_IN")
        val arriveDate: String,
        @SerializedName("IV_TIME_IN")
        val arriveTime: String,
        @SerializedName("IV_D_UPLO_START")
        val startUnloadingDate: String,
        @SerializedName("IV_T_UPLO_START")
        val startUnloadingTime: String,
        @SerializedName("IV_D_UPLO_END")
        val endUnloadingDate: String,
        @SerializedName("IV_T_UPLO_END")
        val endUnloadingTime: String,
        @SerializedName("IV_DATE_OUT")
        val departureDate: String,
        @SerializedName("IV_TIME_OUT")
        val departureTime: String,
        @SerializedName("IV_PALLETS_COUNT_IN")
        val palletsGot: Int,
        @SerializedName("IV_PALLETS_COUNT_OUT")
        val palletsSent: Int,
        @SerializedName("IV_PALLETS_COUNT_STAY")
        val palletsRemained: Int,
        @SerializedName("IV_COMMENTS")
        val comment: String
    )

    /**
     * These fields have no SerializedName, so they serialize as name and values, and name defaults
     * to the table IT_VBELN.
     */
    data class InTable(
        val name: String = "IT_VBELN",
        val values: List<InSupply>
    )

    data class InSupply(
        @SerializedName("VBELN")
        val supplyNumber: String
    )

    companion object {
        /**
         * With supplies empty, the request still carries one IT_VBELN table whose values list is
         * empty. Two entities numbered A and B give values [{VBELN: A}, {VBELN: B}].
         */
        fun create(
            sap: String,
            driverName: String,
            carNumber: String,
            arriveDate: String,
            arriveTime: String,
            startUnloadingDate: String,
            startUnloadingTime: String,
            endUnloadingDate: String,
            endUnloadingTime: String,
            departureDate: String,
            departureTime: String,
            palletsGot: Int,
            palletsSent: Int,
            palletsRemained: Int,
            comment: String,
            supplies: List<SupplyEntity>
        ) = RfcCompleteRegistrationRequest(
            InParams(
                sap = sap,
                driverName = driverName,
                carNumber = carNumber,
                arriveDate = arriveDate,
                arriveTime = arriveTime,
                startUnloadingDate = startUnloadingDate,
                startUnloadingTime = startUnloadingTime,
                endUnloadingDate = endUnloadingDate,
                endUnloadingTime = endUnloadingTime,
                departureDate = departureDate,
                departureTime = departureTime,
                palletsGot = palletsGot,
                palletsSent = palletsSent,
                palletsRemained = palletsRemained,
                comment = comment
            ),
            listOf(InTable(values = supplies.map { InSupply(it.number) }))
        )
    }
}
