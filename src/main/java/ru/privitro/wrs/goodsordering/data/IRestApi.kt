/*
 * Retrofit endpoints for goods ordering: listing suppliers for a store SAP code, loading a
 * supplier's goods by SAP code and template, and posting a new order. Each is a suspend function,
 * so callers run them in coroutines and receive failures as thrown exceptions.
 */
package ru.privitro.wrs.goodsordering.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.privitro.wrs.goodsordering.domain.model.remote.CreateOrderRequest
import ru.privitro.wrs.goodsordering.domain.model.remote.CreateOrderResponse
import ru.privitro.wrs.goodsordering.domain.model.remote.Goods
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier

interface IRestApi {

    @POST("$API/goods/order")
    suspend fun createOrder(@Body createOrderRequest: CreateOrderRequest): CreateOrderResponse

    @GET("$API/goods/order/provider/all")
    suspend fun getAllSupplier(@Query("sap") sap: String): List<Supplier>

    @GET("$API/goods/order/provider/goods")
    suspend fun getGoods(@Query("sap") sap: String, @Query("template") template: String): List<Goods>

    companion object {
        private const val API = "api"
    }
}
