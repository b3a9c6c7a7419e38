/*
 * Room DAO for the history_category table. Bulk writes either replace or skip rows that clash on
 * key, and reads look a category up by id within one checklist.
 */
package ru.privitro.wrs.core.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.core.model.Category
import ru.privitro.wrs.core.model.HistoryCategory

@Dao
interface HistoryCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<HistoryCategory>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAndSkipConflicts(categories: List<HistoryCategory>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCategory(category: HistoryCategory)

    @Query("DELETE FROM history_category")
    fun deleteAll()

    /**
     * Rows are read as Category, not HistoryCategory. Returns null when no row has this id in the
     * given checklist.
     */
    @Query("SELECT * FROM history_category WHERE id=:id AND checklistId=:checklistId")
    fun getCategoryById(id: Long, checklistId: Long): Category?

}
