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
     * Each type subquery yields at most one id. If either type name is missing, that join is empty
     * and no tasks return. Tasks of either type are excluded. GROUP BY collapses rows per task.
     */
    @Transaction
    @Query(
            "SELECT * FROM (SELECT * FROM print_tasks WHERE sap = :sap ORDER BY createdAt DESC) AS tasks " +
                    "CROSS JOIN " +
                    "(SELECT id FROM price_list_types WHERE systemName = :priceListTypeName ORDER BY id DESC LIMIT 1) AS priceLists " +
                    "CROSS JOIN " +
                    "(SELECT id FROM price_item_types WHERE systemName = :priceItemTypeName ORDER BY id DESC LIMIT 1) AS priceItems " +
                    "ON tasks.typeId != priceLists.id AND tasks.typeId != priceItems.id GROUP BY tasks.id")
    fun getBySapWithStatus(
            sap: String,
            priceItemTypeName: PrintTaskType = PrintTaskType.PRICE_TAGS,
            priceListTypeName: PrintTaskType = PrintTaskType.PRICE_LISTS,
    ): LiveData<List<PrintTask.WithStatus>>

    /**
     * LiveData re-queries whenever the involved tables change.
     */
    @Transaction
    @Query("SELECT * FROM print_tasks WHERE id = :printTaskId")
    fun getWithPriceList(printTaskId: Long): LiveData<PrintTask.WithPriceList>

    @Transaction
    @Query("SELECT * FROM print_tasks WHERE id = :printTaskId")
    fun getWithPrice(printTaskId: Long): LiveData<PrintTask.WithPriceItem>

    @Insert(
            onConflict = OnConflictStrategy.REPLACE,
            entity = PrintTask::class
    )
    suspend fun insert(task: PrintTask): Long

    /**
     * Matches by primary key and writes only the columns of UpdateInStock.
     */
    @Update(
            onConflict = OnConflictStrategy.REPLACE,
            entity = PrintTask::class
    )
    suspend fun updateInStock(update: PrintTask.UpdateInStock)

    @Delete(entity = PrintTask::class)
    suspend fun delete(item: PrintTask)

    /**
     * Removes tasks for every sap, not one store.
     */
    @Query("DELETE FROM print_tasks")
    suspend fun deleteAll()
}
