/*
 * Goods rows attached to a checklist response, looked up by response id and by material code. It
 * inherits the suspending single-row insert, update and delete from BaseDao and adds bulk writes
 * that either fail on conflict or overwrite.
 */
package ru.privitro.wrs.core.data.daoTask.good

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import ru.privitro.wrs.core.data.daoTask.BaseDao
import ru.privitro.wrs.core.model.task.GoodEntity
import ru.privitro.wrs.core.model.task.GoodsFilled

@Dao
abstract class GoodDao : BaseDao<GoodEntity> {
    @Query("""
        SELECT * FROM goods
        WHERE response_id = :responseId
    """)
    abstract suspend fun getByResponseId(responseId: Long): List<GoodEntity>

    @Query("""
        SELECT * FROM goods
        WHERE response_id = :responseId
        AND material = :localCode
        LIMIT 1
    """)
    /**
     * localCode is compared with the material column, and LIMIT 1 keeps one row if several match.
     */
    abstract suspend fun getByResponseIdAndLocalCode(responseId: Long, localCode: String): GoodEntity?

    @Query("UPDATE goods SET leftover= :leftover WHERE material = :localCode")
    abstract suspend fun updateGoodLeftover(localCode: String, leftover: Float)

    /**
     * проверить что товар сохранен to checklist
     */
    @Query(
        "SELECT EXISTS(SELECT * FROM goods WHERE response_id=:responseId AND material=:localCode) AND" +
                " EXISTS(SELECT * FROM questionresponse WHERE checklist_response_id=:responseId AND question_id=291) ")
    abstract suspend fun isGoodSaved(responseId: Long, localCode: String): Boolean

    @Query(
        " SELECT count(*) as goodsCount, " +
                "(SELECT count(*) FROM attachment WHERE attachment.checklist_response_id=:responseId) as photoCount " +
                " FROM goods where goods.response_id = :responseId"
    )
    /**
     * An aggregate without GROUP BY yields one row even when no goods exist, so goodsCount is then
     * 0 while photoCount still counts the response's attachments.
     */
    abstract fun getInfoGoodsFilled(responseId: Long): GoodsFilled?


    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insertAll(list:List<GoodEntity>)

    @Update
    abstract fun updateAll(list:List<GoodEntity>)

    /**
     * Unlike insertAll, a conflicting key here replaces the stored row instead of aborting the
     * call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAndUpdateAll(list:List<GoodEntity>)
}
