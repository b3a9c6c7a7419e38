/*
 * Room access to order_details, where an order is found by its number. getOrder,
 * getFullOrderLiveData and deleteOrderByNumber each work on one order. getFullOrders lists one
 * sap's orders whose number contains the query. isOrderSavedLocally and getLocalOrderNumbers tell
 * which orders are stored on the device.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.privitro.wrs.acceptancegoods.data.local.model.OrderEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.OrderWithGoodsEntity

@Dao
interface OrdersDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: OrderEntity)

    /**
     * Declared non-null, so isOrderSavedLocally can confirm the order exists before this call.
     */
    @Transaction
    @Query("SELECT * FROM order_details WHERE number = :orderNumber LIMIT 1")
    suspend fun getOrder(orderNumber: String): OrderEntity

    @Transaction
    @Query("SELECT * FROM order_details WHERE number = :orderNumber LIMIT 1")
    fun getFullOrderLiveData(orderNumber: String): LiveData<OrderWithGoodsEntity>

    /**
     * The query is matched as a substring of the number, and any % or _ inside it also acts as a
     * LIKE wildcard.
     */
    @Transaction
    @Query("SELECT * FROM order_details WHERE sap = :sap AND number LIKE '%' || :query || '%' ")
    fun getFullOrders(sap: String, query: String): LiveData<List<OrderWithGoodsEntity>>

    /**
     * Clears every stored order, but only in this table.
     */
    @Query("DELETE FROM order_details")
    suspend fun deleteAll()

    @Query("DELETE FROM order_details WHERE number = :number")
    suspend fun deleteOrderByNumber(number: String)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean.
     */
    @Query("SELECT EXISTS(SELECT * from order_details WHERE number = :orderNumber limit 1)")
    suspend fun isOrderSavedLocally(orderNumber: String): Boolean

    @Query("SELECT number FROM order_details")
    suspend fun getLocalOrderNumbers(): List<String>
}
