/*
 * Passes each order call straight to OnlineOrdersApi and returns the remote response models
 * unchanged, with no mapping, caching or error handling here, so any exception thrown by the API
 * reaches the caller.
 */
package ru.privitro.wrs.onlineorders.data.repository

import ru.privitro.wrs.onlineorders.data.remote.OnlineOrdersApi
import ru.privitro.wrs.onlineorders.data.remote.model.OrderInfoResponse
import ru.privitro.wrs.onlineorders.data.remote.model.SimpleOrderResponse

class OrdersRepository(
    private val api: OnlineOrdersApi
) {

    /**
     * offset and limit select the page window, and query is forwarded as given, null included.
     */
    suspend fun getSimpleOrders(sap: String, offset: Int, limit: Int, query: String? = null): List<SimpleOrderResponse> {
        return api.getSimpleOrders(sap, offset, limit, query)
    }

    suspend fun getOrderInfo(orderNumber: String): OrderInfoResponse {
        return api.getOrderInfo(orderNumber)
    }

    suspend fun completeOrder(orderNumber: String, code: String) {
        api.completeOrder(orderNumber, code)
    }

    suspend fun sendCodeAgain(orderNumber: String) {
        api.sendCodeAgain(orderNumber)
    }

}
