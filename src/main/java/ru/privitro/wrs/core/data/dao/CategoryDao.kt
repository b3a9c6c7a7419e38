/*
 * Reads and writes checklist categories, and every read is scoped to one checklist id, so a
 * category id alone does not pick a row here.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.core.model.Category

@Dao
interface CategoryDao {

    @Query("SELECT * FROM category WHERE checklistId=:checklistId")
    fun getChecklistCategories(checklistId: Long): List<Category>

    /**
     * Returns null when the category id exists only under another checklist.
     */
    @Query("SELECT * FROM category WHERE id=:categoryId AND checklistId=:checklistId")
    fun getCategory(checklistId: Long, categoryId: Long): Category?

    @Query("DELETE FROM category")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategory(category: Category)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<Category>)
}
