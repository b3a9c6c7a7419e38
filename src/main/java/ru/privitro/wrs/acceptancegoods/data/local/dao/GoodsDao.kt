/*
 * Room access to goods, which live in the records table and are scoped by order number. Reads that
 * return GoodWithBoxesEntity run in a transaction, so the good and its linked data are loaded
 * together. The LiveData variants re-run when the tables they watch change. The search overload
 * filters by a substring of the name or the local code. getGroupId links a good to process_rules
 * through tip_id.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.privitro.wrs.acceptancegoods.data.local.model.GoodEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.GoodWithBoxesEntity

@Dao
interface GoodsDao {

    /**
     * REPLACE overwrites a stored good that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: GoodEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<GoodEntity>)

    /**
     * One-shot read that returns an empty list when the order has no goods.
     */
    @Transaction
    @Query("SELECT * FROM records WHERE orderNumber = :orderNumber")
    suspend fun getFullGoods(orderNumber: String): List<GoodWithBoxesEntity>

    @Transaction
    @Query("SELECT * FROM records WHERE orderNumber = :orderNumber")
    fun getFullGoodsLiveData(orderNumber: String): LiveData<List<GoodWithBoxesEntity>>

    /**
     * The query (lowercased by the caller) matches any part of the name or the local code.
     */
    @Transaction
    @Query("SELECT * FROM records WHERE orderNumber = :orderNumber AND (lower(name) LIKE '%' || :query || '%' OR localcode LIKE '%' || :query || '%')")
    fun getFullGoodsLiveData(orderNumber: String, query: String): LiveData<List<GoodWithBoxesEntity>>

    /**
     * The good of this order: two local orders may hold the same local code.
     */
    @Transaction
    @Query("SELECT * FROM records WHERE localcode = :localCode AND orderNumber = :orderNumber LIMIT 1")
    suspend fun getGoodByLocalCode(localCode: String, orderNumber: String): GoodEntity?

    @Transaction
    @Query("SELECT * FROM records WHERE localcode = :localCode AND orderNumber = :orderNumber LIMIT 1")
    fun getFullGoodByLocalCode(localCode: String, orderNumber: String): LiveData<GoodWithBoxesEntity>

    /**
     * Returns a tip_id only if process_rules holds it too, so null means either no such good or no
     * rules for its group. Unlike the lookups above, it ignores the order number, so LIMIT 1 with
     * no ORDER BY may pick a good from any order that shares the code.
     */
    @Transaction
    @Query("SELECT pr.tip_id FROM records AS r INNER JOIN process_rules AS pr ON pr.tip_id = r.tip_id WHERE r.localcode = :localCode LIMIT 1")
    suspend fun getGroupId(localCode: String): Long?
}
