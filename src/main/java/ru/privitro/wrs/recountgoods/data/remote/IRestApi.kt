/*
 * Declares the Retrofit endpoints for goods. They cover text search with optional paging,
 * conversion between barcodes and local codes in both directions, bulk lookup by local codes, and
 * leftovers for a shop. Methods that return Response give the caller the status and headers. The
 * others return the parsed body directly and throw HttpException on a non-2xx status.
 */
package ru.privitro.wrs.recountgoods.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.privitro.wrs.recountgoods.data.remote.model.GoodLeftoverResponse
import ru.privitro.wrs.recountgoods.data.remote.model.GoodResponse

interface IRestApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so omitting page or size sends
     * only the search text.
     */
    @GET("/api/goods/search")
    suspend fun getGoods(
        @Query("search") search: String,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null,
    ): Response<List<GoodResponse>>

    @GET("/api/goods/localcode/{localcode}/barcodes")
    suspend fun getBarcodesByLocalCode(
        @Path("localcode") localCode: String
    ): List<String>

    /**
     * The local codes travel as a JSON array in the request body, not in the URL.
     */
    @POST("/api/goods/assortment/localcode")
    suspend fun getGoodsByLocalCodes(@Body localCodes: List<String>): List<GoodResponse>

    @GET("/api/goods/leftovers")
    suspend fun getGoodLeftover(
        @Query("shopId") shopId: Long,
        @Query("localcode") localcode: String
    ): List<GoodLeftoverResponse>

    /**
     * This request sets a plain-text UTF-8 Content-Type header in place of the default one.
     */
    @GET("/api/goods/barcode/{barcode}/localcode")
    @Headers(
            "Content-Type: text/plain;charset=UTF-8"
    )
    suspend fun getLocalCodeByBarcode(@Path("barcode") barcode: String): Response<String>

}
