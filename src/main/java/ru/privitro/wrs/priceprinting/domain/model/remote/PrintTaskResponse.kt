/*
 * Holds a print task summary from a remote response and supplies a RecyclerView DiffUtil callback
 * for lists of these summaries. Gson maps the JSON field jobType onto type and parses createDate
 * with CreateDateTypeAdapter.
 */
package ru.privitro.wrs.priceprinting.domain.model.remote

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.privitro.wrs.priceprinting.domain.common.CreateDateTypeAdapter
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType

data class PrintTaskResponse(
    val id: Long,
    @SerializedName("jobType")
    val type: PrintTaskType,
    @JsonAdapter(CreateDateTypeAdapter::class)
    val createDate: Date
) {
    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<PrintTaskResponse>() {
            override fun areItemsTheSame(
                oldItem: PrintTaskResponse,
                newItem: PrintTaskResponse
            ) = oldItem.id == newItem.id

            // Data-class equality compares id, type and createDate, so a change in any of them
            // rebinds the row.
            override fun areContentsTheSame(
                oldItem: PrintTaskResponse,
                newItem: PrintTaskResponse
            ) = oldItem == newItem

        }
    }
}
