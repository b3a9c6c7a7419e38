/*
 * Retrofit service for the price-printing backend, covering goods lookup, print job and preview
 * creation, print task and price type lists, and manual tasks. Methods that return Response let
 * the caller check the status and error body itself. The others return the body directly, so
 * Retrofit throws an HttpException on a non-2xx status. Every path starts with the relative API
 * prefix.
 */
package ru.privitro.wrs.priceprinting.data

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.privitro.wrs.priceprinting.domain.model.remote.ExecutableTaskWithPriceTask
import ru.privitro.wrs.priceprinting.domain.model.remote.GoodsInfoResponse
import ru.privitro.wrs.priceprinting.domain.model.remote.PriceTypeResponse
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintJobCreateRequest
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintPreviewResponse
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintTaskDto
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintTaskResponse

interface IRestApi {

    @GET("$API/goods/info")
    suspend fun getGoodsInfoByCode(
        @Query("sap") sap: String,
        @Query("codeType") codeType: String,
        @Query("code") code: String,
    ): Response<GoodsInfoResponse>

    /**
     * The barcode goes into the path, where Retrofit URL-encodes it.
     */
    @GET("$API/goods/barcode/{barcode}/localcode")
    @Headers("Content-Type: text/plain;charset=UTF-8")
    suspend fun getLocalCodeByBarcode(@Path("barcode") barcode: String): Response<String?>

    /**
     * Returns the raw OkHttp body, which the caller must consume and close.
     */
    @GET("$API/goods/priceTags/print/preview")
    suspend fun getPreviewFile(
            @Query("fileName") fileName: String,
            @Query("docId") docId: String,
    ): ResponseBody

    @POST("$API/goods/priceTags/print")
    suspend fun createPrintJob(@Body request: PrintJobCreateRequest): Response<Unit>

    @POST("$API/goods/priceTags/print/preview")
    suspend fun createPrintPreview(@Body request: PrintJobCreateRequest):
            Response<PrintPreviewResponse>

    /**
     * Page, size and sort are sent unchanged as query parameters, so paging is done on the server.
     */
    @GET("$API/goods/priceTags/print")
    suspend fun getPrintTaskList(
            @Query("sap") sap: String,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("sort") sort: String,
    ): List<PrintTaskResponse>

    @GET("$API/goods/priceTags/print/{id}")
    suspend fun getPrintTask(
            @Path("id") id: Long,
    ): PrintTaskDto

    @GET("$API/goods/priceTags/types")
    suspend fun getPriceTypes(
            @Query("sap") sap: String,
    ): List<PriceTypeResponse>

    /**
     * Retrofit sends a list query as a repeated responseIds parameter, one per id, and an empty
     * list sends none.
     */
    @GET("$API/tasks-manual/responses/")
    suspend fun getExecutableTasks(
            @Query("responseIds") responseIds: List<Long>,
    ): List<ExecutableTaskWithPriceTask>

    companion object {
        // Having no leading slash, paths resolve against the base URL, including its own path
        // segment.
        private const val API = "api"
    }
}
