/*
 * Keeps process_rules as a set that is replaced whole and reads its rules by type, either across
 * all groups or within one group id.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.privitro.wrs.acceptancegoods.data.local.model.ProcessRuleEntity

@Dao
interface ProcessRulesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<ProcessRuleEntity>)

    @Query("DELETE FROM process_rules")
    suspend fun deleteAll()

    /**
     * Delete and insert run in one transaction, so a failed insert rolls back the delete and
     * leaves the old rules in place.
     */
    @Transaction
    suspend fun updateRules(items: List<ProcessRuleEntity>) {
        deleteAll()
        insertAll(items)
    }

    /**
     * groupId matches the tip_id column, the same value GoodsDao.getGroupId returns.
     */
    @Query("SELECT * FROM process_rules WHERE tip_id = :groupId AND type = :type")
    suspend fun getProcessRulesByGroupId(groupId: Long, type: String): List<ProcessRuleEntity>

    @Query("SELECT * FROM process_rules WHERE type = :type")
    suspend fun getProcessRuleByType(type: String): List<ProcessRuleEntity>
}
