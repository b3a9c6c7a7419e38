/*
 * Declares Retrofit endpoints for meters: a POST to the integration RFC route returns meters, a
 * GET lists submitted meter data for one response id, and a POST sends meter data.
 */
package ru.privitro.wrs.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.privitro.wrs.domain.model.remote.MeterDataRemote
import ru.privitro.wrs.domain.model.remote.MetersDataRequest
import ru.privitro.wrs.domain.model.remote.RfcGetMetersRequest
import ru.privitro.wrs.domain.model.remote.RfcGetMetersResponse

interface MetersDataApi {

    @POST("$API/integration/rfc")
    suspend fun getMeters(@Body request: RfcGetMetersRequest): RfcGetMetersResponse

    @GET("$API/tasks-manual/meter/response/{responseId}")
    suspend fun getMetersDataFromResponse(
        @Path("responseId") responseId: Long
    ): List<MeterDataRemote>

    @POST("$API/tasks-manual/meter/responses")
    suspend fun sendMetersData(@Body request: MetersDataRequest): Response<Unit>

    companion object {
        // Must be const, because annotation paths have to be compile-time strings.
        private const val API = "api"
    }
}
