/*
 * Declares the Retrofit endpoints for document applications. Five POST methods share one gateway
 * path and differ only in the request body, which names the module to run and the values to
 * export. Five GET methods return flat lists of reference data (document types, statuses,
 * purposes, receive types and distribution centers), which the mapToEntity functions in Mappers
 * turn into entities. Every method is suspending, so callers must invoke it from a coroutine.
 */
package ru.privitro.wrs.documentapplications.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcDocumentApplicationRequest
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcDocumentApplicationsListRequest
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcEmployeeAddressesRequest
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcEmployeeListRequest
import ru.privitro.wrs.documentapplications.data.remote.models.request.RfcSendApplicationRequest
import ru.privitro.wrs.documentapplications.data.remote.models.response.ApplicationStatusResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DistributionCenterResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DocumentPurposeResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DocumentReceiveTypeResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DocumentTypeResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcDocumentApplicationResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcDocumentApplicationsListResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcEmployeeAddressesResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcEmployeeListResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.RfcSendApplicationResponse

interface DocumentApplicationsApi {

    companion object {
        /**
         * This is the prefix for every path below. Because it has no leading slash, each path is
         * resolved relative to the Retrofit base URL and keeps any path segment the base URL
         * already has.
         */
        private const val API = "api"
    }

    /**
     * All five POST calls use this same URL, so only the body type tells the calls apart, through
     * the module name it carries.
     */
    @POST("$API/gateway/sapGate/module/execute")
    suspend fun getDocumentApplicationsListRfc(
        @Body
        requestBody: RfcDocumentApplicationsListRequest
    ): RfcDocumentApplicationsListResponse

    @POST("$API/gateway/sapGate/module/execute")
    suspend fun getDocumentApplicationRfc(
        @Body
        requestBody: RfcDocumentApplicationRequest
    ): RfcDocumentApplicationResponse

    @POST("$API/gateway/sapGate/module/execute")
    suspend fun getEmployees(
        @Body
        requestBody: RfcEmployeeListRequest
    ): RfcEmployeeListResponse

    @POST("$API/gateway/sapGate/module/execute")
    suspend fun getEmployeeAddresses(
        @Body
        requestBody: RfcEmployeeAddressesRequest
    ): RfcEmployeeAddressesResponse

    @POST("$API/gateway/sapGate/module/execute")
    suspend fun sendApplication(
        @Body
        requestBody: RfcSendApplicationRequest
    ): RfcSendApplicationResponse

    /**
     * Each GET takes no parameters and returns the whole list. As a suspend Retrofit call, a
     * non-2xx status is thrown as an exception instead of being returned as an empty list.
     */
    @GET("$API/goods/docTypes")
    suspend fun getDocumentTypes(): List<DocumentTypeResponse>

    @GET("$API/goods/docStatuses")
    suspend fun getApplicationStatuses(): List<ApplicationStatusResponse>

    @GET("$API/goods/docPurposes")
    suspend fun getDocumentPurposes(): List<DocumentPurposeResponse>

    @GET("$API/goods/docReceiveTypes")
    suspend fun getDocumentReceiveTypes(): List<DocumentReceiveTypeResponse>

    @GET("$API/goods/distributionCenters")
    suspend fun getDistributionCenters(): List<DistributionCenterResponse>
}
