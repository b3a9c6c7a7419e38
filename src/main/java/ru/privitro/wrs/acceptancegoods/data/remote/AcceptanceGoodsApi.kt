/*
 * Declares the Retrofit endpoints used for goods acceptance. It covers reference lists of shops,
 * process rules and rejection reasons, a paged order search by sap, a batch status lookup, and
 * goods, full order and invoice lookups by order number. Two PUT calls send an order number to the
 * start path or a FinishAcceptanceRequest to the finish path. Every method is a suspend function,
 * so a non-2xx HTTP reply is thrown as an exception rather than returned.
 */
package ru.privitro.wrs.acceptancegoods.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.data.remote.model.request.FinishAcceptanceRequest
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.FullOrderResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.InvoiceResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.ProcessRuleResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.RejectionReasonResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.ShopResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.SimpleGoodResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.SimpleOrderResponse

interface AcceptanceGoodsApi {
    @GET("/api/orgstruct/shops")
    suspend fun getShops(@Query("active")isActive:Boolean = true): List<ShopResponse>

    @GET("/api/goods/order/mobile/process/rule")
    suspend fun getProcessRules(): List<ProcessRuleResponse>

    @GET("/api/goods/order/mobile/rejections")
    suspend fun getRejectionReasons(): List<RejectionReasonResponse>

    /**
     * page and size go out exactly as given. Retrofit drops a null query value, so by default only
     * sap, page and size are sent.
     */
    @GET("/api/goods/order/mobile/getBySap")
    suspend fun getSimpleOrders(
        @Query("sap")sap:String,
        @Query("page")page: Int,
        @Query("size")size:Int,
        @Query("searchLike") searchLike: String? = null
    ): List<SimpleOrderResponse>

    /**
     * The order numbers travel as the request body. The reply is decoded as a map from string keys
     * to OrderStatus values.
     */
    @POST("/api/goods/order/mobile/status")
    suspend fun getOrdersStatuses(
        @Body numbers:List<String>
    ): Map<String,OrderStatus>

    @GET("/api/goods/order/mobile/info/getByNumber")
    suspend fun getSimpleGoods(
        @Query("number") orderNumber:String
    ): List<SimpleGoodResponse>

    @GET("/api/goods/order/mobile/full")
    suspend fun getFullOrder(
        @Query("number") orderNumber:String
    ): FullOrderResponse

    @GET("/api/goods/order/mobile/invoice")
    suspend fun getInvoice(
        @Query("number") orderNumber:String
    ): InvoiceResponse

    @PUT("/api/goods/order/mobile/start")
    suspend fun startAcceptance(
        @Query("number") orderNumber:String
    ): FullOrderResponse

    /**
     * Returns Unit, so a caller learns only success or a thrown error.
     */
    @PUT("/api/goods/order/mobile/finish")
    suspend fun finishAcceptance(
        @Body body: FinishAcceptanceRequest
    )
}
