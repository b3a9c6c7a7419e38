/*
 * Declares the Retrofit endpoints for the write-off flow: paged goods search, goods info by code,
 * barcode-to-local-code lookup, write-off reasons, and an RFC call carrying the write-off. The
 * first three return Response, so callers read the HTTP status themselves. The last two return
 * bodies directly, and Retrofit throws on a non-2xx status.
 */
package ru.privitro.wrs.writingoffgoods.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.privitro.wrs.writingoffgoods.domain.model.remote.GoodsInfoResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.GoodsItemResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.RfcWriteOffRequest
import ru.privitro.wrs.writingoffgoods.domain.model.remote.RfcWriteOffResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.WriteOffReason

interface IRestApi {

    /**
     * Page and size are passed as given, so any paging scheme belongs to the caller.
     */
    @GET("api/goods/search")
    suspend fun searchGoods(
        @Query("search") search: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Response<List<GoodsItemResponse>>

    @GET("api/goods/info")
    suspend fun getGoodsInfoByCode(
        @Query("sap") sap: String,
        @Query("codeType") codeType: String,
        @Query("code") code: String,
    ): Response<GoodsInfoResponse>

    /**
     * The plain-text header and the String body type fit a local code returned as bare text.
     */
    @Headers("Content-Type: text/plain;charset=UTF-8")
    @GET("api/goods/barcode/{barcode}/localcode")
    suspend fun getLocalCodeByBarcode(
        @Path("barcode") barcode: String,
    ): Response<String>

    /**
     * Callers that omit sort get the value "order".
     */
    @GET("api/goods/writeoff/reasons")
    suspend fun getWriteOffReasons(@Query("sort") sort: String = "order"): List<WriteOffReason>

    @POST("api/integration/rfc")
    suspend fun callSapRfc(@Body request: RfcWriteOffRequest): RfcWriteOffResponse

    companion object {
        private const val API = "api"
    }
}
