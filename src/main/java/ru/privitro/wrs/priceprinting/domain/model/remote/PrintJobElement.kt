/*
 * Describes one print job element as a local code range and a modified date range, plus an
 * optional tag type and copy count. It also supplies a DiffUtil callback for RecyclerView list
 * updates. Both Date fields go through ModifiedDateTypeAdapter when Gson reads or writes them.
 */
package ru.privitro.wrs.priceprinting.domain.model.remote

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.JsonAdapter
import java.util.Date
import ru.privitro.wrs.priceprinting.domain.common.ModifiedDateTypeAdapter

data class PrintJobElement (
    val localCodeFrom: String?,
    val localCodeTo: String?,
    @JsonAdapter(ModifiedDateTypeAdapter::class)
    val modifiedFrom: Date?,
    @JsonAdapter(ModifiedDateTypeAdapter::class)
    val modifiedTo: Date?,
    val productName: String?,
    val priceTagType: String? = null,
    val copyCount: Int? = null
)
{
    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<PrintJobElement>() {
            override fun areItemsTheSame(
                oldItem: PrintJobElement,
                newItem: PrintJobElement
            ): Boolean {
                // Only the localCodeFrom/localCodeTo pair sets identity. Elements with equal
                // ranges but different dates or names count as one item that changed, and two null
                // pairs match.
                return oldItem.localCodeFrom == newItem.localCodeFrom &&
                        oldItem.localCodeTo == newItem.localCodeTo
            }

            override fun areContentsTheSame(
                oldItem: PrintJobElement,
                newItem: PrintJobElement
            ): Boolean {
                // Data class equality compares every constructor property, dates included, so any
                // change there counts as new contents.
                return oldItem == newItem
            }
        }
    }
}
