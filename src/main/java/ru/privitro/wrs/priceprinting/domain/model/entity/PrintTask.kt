/*
 * Room table of print tasks plus result shapes built on it: a count-based status with its DiffUtil
 * callback, a task with its price items or price lists, and a partial row for setting inStock.
 */
package ru.privitro.wrs.priceprinting.domain.model.entity

import androidx.recyclerview.widget.DiffUtil
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation

import java.util.Date

import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType

@Entity(tableName = "print_tasks")
data class PrintTask(
    val sap: String,
    val type: PrintTaskType,
    val inStock: Boolean = false,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val createdAt: Date = Date()
) {
    /**
     * itemCount comes from the query; 0 gives NEW, any other count such as 3 gives IN_WORK.
     */
    data class WithStatus(@Embedded val printTask: PrintTask, private val itemCount: Int) {
        val status: PrintTaskStatus
            get() = if (itemCount == 0) PrintTaskStatus.NEW else PrintTaskStatus.IN_WORK

        companion object {
            // A new callback instance is created on every access
            val DIFF_UTIL: DiffUtil.ItemCallback<WithStatus>
                get() = object : DiffUtil.ItemCallback<WithStatus>() {
                    // Identity is the task id alone.
                    override fun areItemsTheSame(oldItem: WithStatus, newItem: WithStatus): Boolean =
                        oldItem.printTask.id == newItem.printTask.id

                    // Data class equality covers every task field and the private itemCount, so a
                    // count change redraws the row.
                    override fun areContentsTheSame(oldItem: WithStatus, newItem: WithStatus): Boolean =
                        oldItem == newItem
                }
        }
    }

    /**
     * Room fills items with every price_items row whose printTaskId equals this task's id.
     */
    data class WithPriceItem(
        @Embedded val printTask: PrintTask,
        @Relation(parentColumn = "id", entityColumn = "printTaskId") val items: List<PriceItem>
    )
    data class WithPriceList(
        @Embedded val printTask: PrintTask,
        @Relation(parentColumn = "id", entityColumn = "printTaskId") val items: List<PriceList>
    )

    data class UpdateInStock(val id: Long, val inStock: Boolean = false)
}
