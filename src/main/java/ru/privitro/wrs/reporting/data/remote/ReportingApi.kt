/*
 * Declares the Retrofit suspend endpoints for manual-task equipment: posting equipment values,
 * fetching a manual-task response as an ExecutableTask, and asking the RFC integration endpoint
 * for an equipment list. Each call suspends until its HTTP exchange finishes, and Retrofit throws
 * on a non-success status.
 */
package ru.privitro.wrs.reporting.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.reporting.data.remote.model.request.EquipmentRequest
import ru.privitro.wrs.reporting.data.remote.model.request.RfcEquipmentListRequest
import ru.privitro.wrs.reporting.data.remote.model.response.RfcEquipmentListResponse

interface ReportingApi {

    /**
     * The taskId argument fills the responseId path segment. With no return type, the body of a
     * successful reply is ignored.
     */
    @POST("/api/tasks-manual/{responseId}/equipment/sendToSap")
    suspend fun sendToSap(
        @Path("responseId") taskId: Long,
        @Body body: List<EquipmentRequest>
    )

    @GET("/api/tasks-manual/responses/{responseId}")
    suspend fun getEquipments(
        @Path("responseId") taskId: Long
    )   : ExecutableTask

    /**
     * Unlike the other two paths, this one has no leading slash, so Retrofit resolves it against
     * the base URL's path rather than the host root.
     */
    @POST("api/integration/rfc")
    suspend fun getEquipmentListRfc(
        @Body request: RfcEquipmentListRequest
    ): RfcEquipmentListResponse
}
