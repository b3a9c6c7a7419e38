/*
 * Binds a list of print-job elements into item cards for a RecyclerView, with rows diffed by
 * PrintJobElement.DIFF_UTIL. The adapter holds the print task type, which the two-argument
 * submitList sets. Every bind passes that type to the view holder, where it decides whether the
 * price-tag block is filled and shown. Each holder formats the local code, product name and
 * modification range, and hides each line whose data is absent. When a holder is recycled, it
 * hides the price block again.
 */
package ru.privitro.wrs.priceprinting.ui.base.remotePrintTask

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.ItemPpPrintTaskItemBinding
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintJobElement
import ru.privitro.wrs.priceprinting.util.format
import ru.privitro.wrs.priceprinting.util.truncateLeadingZero

class RemotePrintTaskAdapter :
    ListAdapter<PrintJobElement, RemotePrintTaskAdapter.ViewHolder>(PrintJobElement.DIFF_UTIL) {

    /**
     * Stays null until the two-argument submitList runs; binding before that throws.
     */
    private var printTaskType: PrintTaskType? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element = getItem(position)
        // If only the inherited submitList(list) is called and no type is ever set, the first bind
        // fails with IllegalArgumentException.
        holder.bind(element, printTaskType ?: throw IllegalArgumentException("Print Task Type is null! "))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.recycle()
    }

    fun submitList(list: List<PrintJobElement>, printTaskType: PrintTaskType) {
        // The type is set before the list is handed over, so rows bound for the new list read this
        // type.
        this.printTaskType = printTaskType
        this.submitList(list)
    }

    class ViewHolder private constructor(private val binding: ItemPpPrintTaskItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val binding = ItemPpPrintTaskItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(binding)
            }
        }

        private val context: Context
            get() {
                return itemView.context
            }

        fun bind(item: PrintJobElement, printTaskType: PrintTaskType) {
            with(binding) {
                // Local Code
                tvLocalCode.text = (item.localCodeFrom?.truncateLeadingZero())?.let { localCode ->
                    SpannableStringBuilder().apply {
                        append(context.getString(R.string.pp_lc))
                        append(" ")
                        // Marks where the label and the space end, so the bold span below covers
                        // only the code or range and not the label.
                        val initLength = length
                        append(
                            if (item.localCodeTo == null) {
                                localCode
                            } else {
                                // With an upper code present, the range resource is used. If
                                // truncating the upper code gives null, only the starting code is
                                // shown.
                                item.localCodeTo?.truncateLeadingZero()?.let {
                                    context.getString(R.string.pp_format_local_code_range, localCode, it)
                                } ?: localCode
                            }
                        )
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            initLength,
                            length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // Visibility follows the raw localCodeFrom, not the truncated text.
                tvLocalCode.isGone = item.localCodeFrom == null
                // Product
                tvName.text = item.productName
                tvName.isGone = item.productName.isNullOrEmpty()
                // Date
                tvDate.text = if (item.modifiedFrom != null && item.modifiedTo != null) {
                    context.getString(
                        R.string.pp_format_date_range,
                        item.modifiedFrom?.format(),
                        item.modifiedTo?.format()
                    )
                } else {
                    null
                }
                tvDate.isGone = item.modifiedFrom == null || item.modifiedTo == null
                // Price Tag
                if (printTaskType == PrintTaskType.PRICE_TAGS) {
                    // A missing copy count is shown as 0, and a missing price tag type is shown as
                    // the default price type string.
                    tvCopyCount.text = context.getString(R.string.pp_format_copy_count, (item.copyCount ?: 0).toString())
                    tvPriceType.text = context.getString(
                        R.string.pp_format_price_type,
                        item.priceTagType ?: context.getString(R.string.pp_default_price_type)
                    )
                }
                // Shown only for price tags; other task types hide it.
                groupPriceInfo.isVisible = printTaskType == PrintTaskType.PRICE_TAGS
            }
        }

        fun recycle() {
            // Hides the price block so a reused holder shows nothing stale; bind sets the
            // visibility again for the next item.
            binding.groupPriceInfo.isGone = true
        }
    }
}
