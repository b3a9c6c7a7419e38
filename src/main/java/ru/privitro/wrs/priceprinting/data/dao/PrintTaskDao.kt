/*
 * Room access to print_tasks. It offers observable queries for a store's task list with per-task
 * item counts and for one task with its price lists or price items, plus insert, a partial
 * in-stock update and deletions. The LiveData queries rerun whenever their tables change.
 */
package ru.privitro.wrs.priceprinting.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.entity.PrintTask

@Dao
interface PrintTaskDao {

    /**
     * Tasks of the store of either type, newest first, each with the number of its price items
     * and price-list lines.
     */
    @Query(
            "SELECT tasks.*, " +
                    "(SELECT COUNT(*) FROM price_items WHERE price_items.printTaskId = tasks.id) + " +
                    "(SELECT COUNT(*) FROM price_lists WHERE price_lists.printTaskId = tasks.id) AS itemCount " +
                    "FROM print_tasks AS tasks " +
                    "WHERE tasks.sap = :sap AND tasks.type IN (:priceItemTypeName, :priceListTypeName) " +
                    "ORDER BY tasks.createdAt DESC")
    /**
     * The defaults pass both types, so a plain call lists both tag and list tasks. For example, a
     * task with 3 price items and 2 price lists gets an itemCount of 5.
     */
    fun getBySapWithStatus(
            sap: String,
            priceItemTypeName: PrintTaskType = PrintTaskType.PRICE_TAGS,
            priceListTypeName: PrintTaskType = PrintTaskType.PRICE_LISTS,
    ): LiveData<List<PrintTask.WithStatus>>

    /**
     * LiveData re-queries whenever the involved tables change; null once the task is deleted.
     */
    @Transaction
    @Query("SELECT * FROM print_tasks WHERE id = :printTaskId")
    fun getWithPriceList(printTaskId: Long): LiveData<PrintTask.WithPriceList?>

    /**
     * The transaction makes the task row and its related price items read together; the value is
     * null when no task has that id.
     */
    @Transaction
    @Query("SELECT * FROM print_tasks WHERE id = :printTaskId")
    fun getWithPrice(printTaskId: Long): LiveData<PrintTask.WithPriceItem?>

    @Insert(
            onConflict = OnConflictStrategy.REPLACE,
            entity = PrintTask::class
    )
    /**
     * REPLACE overwrites a task with the same primary key, and the result is the row id.
     */
    suspend fun insert(task: PrintTask): Long

    @Update(
            onConflict = OnConflictStrategy.REPLACE,
            entity = PrintTask::class
    )
    /**
     * Only the columns in UpdateInStock are written, matched by the task's primary key; with no
     * matching row nothing changes.
     */
    suspend fun updateInStock(update: PrintTask.UpdateInStock)

    @Delete(entity = PrintTask::class)
    suspend fun delete(item: PrintTask)

    @Query("DELETE FROM print_tasks")
    suspend fun deleteAll()
}
