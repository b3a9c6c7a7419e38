/*
 * Declares the Retrofit endpoints of the goods-info service as suspend functions. Each returns
 * Response, so callers check the status and body themselves instead of catching an exception for a
 * non-2xx code. The paths are relative and resolve against the base URL that RestApiClient sets.
 */
package ru.privitro.goodinfo.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import ru.privitro.goodinfo.data.models.GoodItemResponse
import ru.privitro.goodinfo.data.models.GoodResponse
import ru.privitro.goodinfo.data.models.SapStoreResponse
import ru.privitro.goodinfo.data.models.ShopWithLeftoverResponse

interface IRestApi {
    @GET("orgstruct/shops")
    suspend fun getSapStores(@Query("active") isActive: Boolean): Response<List<SapStoreResponse>>

    /**
     * The barcode fills the path segment, and the body comes back as a plain String instead of a
     * JSON model.
     */
    @GET("goods/barcode/{barcode}/localcode")
    @Headers("Content-Type: text/plain;charset=UTF-8")
    suspend fun getLocalCodeByBarcode(@Path("barcode") barcode: String): Response<String>

    /**
     * All three query values are required strings; codeType says how code should be read.
     */
    @GET("goods/info")
    suspend fun getGoodsInfoByCode(
        @Query("sap") sap: String,
        @Query("codeType") codeType: String,
        @Query("code") code: String
    )
            : Response<GoodResponse>

    @GET("goods/localcode/{localcode}/shop/{shopId}/availability")
    suspend fun getAvailabilityGoods(
        @Path("localcode") localCode: String,
        @Path("shopId") shopId: Int)
            : Response<List<ShopWithLeftoverResponse>>

    /**
     * When page or size is null, Retrofit leaves it out of the query string, so the server's own
     * paging applies.
     */
    @GET("goods/search")
    suspend fun searchGoods(
        @Query("search") search: String,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null)
            : Response<List<GoodItemResponse>>
}
