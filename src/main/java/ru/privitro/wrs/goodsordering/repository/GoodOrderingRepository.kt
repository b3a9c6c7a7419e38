/*
 * Sends supplier and goods lookups to the remote API and keeps selected counts in the local
 * database, keyed by sap, local code and supplier template. Selections can be read once through a
 * suspend call or watched through LiveData, and createOrder turns whatever selection list the
 * caller passes into one order request.
 */
package ru.privitro.wrs.goodsordering.repository

import androidx.lifecycle.LiveData
import ru.privitro.wrs.goodsordering.data.GoodsOrderingDatabase
import ru.privitro.wrs.goodsordering.data.IRestApi
import ru.privitro.wrs.goodsordering.domain.model.entity.SelectedGoods
import ru.privitro.wrs.goodsordering.domain.model.remote.CreateOrderRequest
import ru.privitro.wrs.goodsordering.domain.model.remote.CreateOrderResponse
import ru.privitro.wrs.goodsordering.domain.model.remote.Goods
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier

class GoodOrderingRepository(
    private val api: IRestApi,
    private val db: GoodsOrderingDatabase
) {

    suspend fun getAllSupplier(sap: String): List<Supplier> {
        return api.getAllSupplier(sap)
    }

    suspend fun getGoods(sap: String, supplierTemplate: String): List<Goods> {
        return api.getGoods(sap, supplierTemplate)
    }

    suspend fun getSelectedGoods(sap: String, supplierTemplate: String): List<SelectedGoods> {
        return db.getSelectedGoodsDao().getAllBy(sap, supplierTemplate)
    }

    fun getSelectedGoodsLiveData(sap: String, supplierTemplate: String): LiveData<List<SelectedGoods>> {
        return db.getSelectedGoodsDao().getAllByLiveData(sap, supplierTemplate)
    }

    /**
     * Only the goods' local code is taken from the Goods object; the count is stored as given.
     */
    suspend fun setSelectedCountForGoods(goods: Goods, sap: String, supplierTemplate: String, count: Int) {
        db.getSelectedGoodsDao().insert(
                SelectedGoods(sap, goods.localcode, supplierTemplate, count))
    }

    suspend fun deleteSelectedGoods(sap: String, localCode: String, supplierTemplate: String) {
        db.getSelectedGoodsDao().deleteBy(sap, localCode, supplierTemplate)
    }

    /**
     * Clears every selection for the store and supplier template at once, unlike the single-code
     * delete above.
     */
    suspend fun deleteSelectedGoodsBy(sap: String, supplierTemplate: String) {
        db.getSelectedGoodsDao().deleteSelectedGoodsBy(sap, supplierTemplate)
    }

    suspend fun createOrder(sap: String, supplierTemplate: String, goodsList: List<SelectedGoods>): CreateOrderResponse {
        // Each selection becomes a request line with its count as a Double; an empty list still
        // sends a request, just with no lines.
        return ArrayList<CreateOrderRequest.Goods>(10).let { list ->
            goodsList.forEach { goods ->
                list.add(CreateOrderRequest.Goods(goods.localCode, goods.count.toDouble()))
            }
            api.createOrder(CreateOrderRequest(sap, supplierTemplate, list))
        }
    }

}
