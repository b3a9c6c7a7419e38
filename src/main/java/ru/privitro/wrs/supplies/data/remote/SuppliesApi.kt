/*
 * Declares a Retrofit service whose two suspend calls both POST to the same integration path.
 */
package ru.privitro.wrs.supplies.data.remote

import retrofit2.http.Body
import retrofit2.http.POST
import ru.privitro.wrs.supplies.data.remote.model.request.RfcCompleteRegistrationRequest
import ru.privitro.wrs.supplies.data.remote.model.request.RfcSuppliesRequest
import ru.privitro.wrs.supplies.data.remote.model.response.RfcCompleteRegistrationResponse
import ru.privitro.wrs.supplies.data.remote.model.response.RfcSuppliesResponse

interface SuppliesApi {
    @POST("api/integration/rfc")
    suspend fun getSuppliesRfc(@Body request: RfcSuppliesRequest): RfcSuppliesResponse

    /**
     * Shares the path of getSuppliesRfc, so only the request body tells the two calls apart.
     */
    @POST("api/integration/rfc")
    suspend fun completeRegistrationRfc(@Body request: RfcCompleteRegistrationRequest): RfcCompleteRegistrationResponse
}
