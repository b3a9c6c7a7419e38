/*
 * Declares the Retrofit calls for online orders: paging the ready-order list, loading one order's
 * details, checking a confirmation code and asking for a new one.
 */
package ru.privitro.wrs.onlineorders.data.remote

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.privitro.wrs.onlineorders.data.remote.model.OrderInfoResponse
import ru.privitro.wrs.onlineorders.data.remote.model.SimpleOrderResponse

interface OnlineOrdersApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * the base URL; a null search is left out of the query.
     */
    @GET("/api/gateway/crm/v1/orders/readylist/{sap}")
    suspend fun getSimpleOrders(
        @Path("sap") sap: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String? = null
    ): List<SimpleOrderResponse>

    @GET("/api/gateway/crm/v1/orders/view-fpa/{orderNumber}")
    suspend fun getOrderInfo(
        @Path("orderNumber") orderNumber: String
    ): OrderInfoResponse

    /**
     * The code is sent as a GET query parameter, and the Unit result means only whether the call
     * succeeds or throws matters.
     */
    @GET("/api/gateway/crm/v1/confirmation-codes/{orderNumber}/check-code")
    suspend fun completeOrder(
        @Path("orderNumber") orderNumber: String,
        @Query("code") code: String
    ): Unit

    @POST("/api/gateway/crm/v1/confirmation-codes/{orderNumber}/send-code")
    suspend fun sendCodeAgain(
        @Path("orderNumber") orderNumber: String
    ): Unit
}
