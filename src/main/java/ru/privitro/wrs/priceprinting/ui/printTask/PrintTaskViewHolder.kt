/*
 * Renders one print task row. Both public bind overloads first fill the shared local code, goods
 * name and date views through the private bind. PriceItemUI then adds copy count and price type
 * and shows groupPriceInfo, while PriceListUI hides that group. Every view's text and visibility
 * is set on each bind, so a recycled holder carries nothing over. Instances are made only through
 * create.
 */
package ru.privitro.wrs.priceprinting.ui.printTask

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.bold
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.ItemPpPrintTaskItemBinding
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceItemUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceListUI
import ru.privitro.wrs.priceprinting.util.format

class PrintTaskViewHolder private constructor(
    private val binding: ItemPpPrintTaskItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read from itemView on each access, not cached.
     */
    private val context get() = itemView.context

    fun bind(item: PriceItemUI) {
        bind(
            item.localCodeFrom,
            item.localCodeTo,
            item.goodsName,
            item.date
        )
        // The count is turned into a string first, so the format resource receives a string
        // argument.
        binding.tvCopyCount.text =
            context.getString(R.string.pp_format_copy_count, item.copyCount.toString())

        binding.tvPriceType.text =
            context.getString(
                R.string.pp_format_price_type,
                item.priceType?.name ?: context.getString(
                    R.string.pp_default_price_type
                )
            )
        binding.groupPriceInfo.visibility = View.VISIBLE
    }

    fun bind(item: PriceListUI) {
        bind(
            item.localCodeFrom,
            item.localCodeTo,
            item.goodsName,
            item.date
        )
        binding.groupPriceInfo.visibility = View.GONE
    }

    private fun bind(
        localCodeFrom: String?,
        localCodeTo: String?,
        goodsName: String?,
        date: Pair<Date, Date>?
    ) {
        // LocalCode
        binding.tvLocalCode.text =
            localCodeFrom?.let {
                // With localCodeTo null, only the single code is shown. With from "10" and to
                // "20", both go into pp_format_local_code_range.
                val codePart = when {
                    localCodeTo == null -> localCodeFrom
                    else -> context.getString(
                        R.string.pp_format_local_code_range,
                        localCodeFrom,
                        localCodeTo
                    )
                }
                // The label stays plain, then a space, and only the code part is bold.
                SpannableStringBuilder()
                    .append(context.getString(R.string.pp_lc))
                    .append(" ")
                    .bold { append(codePart) }
            }
        // Visibility depends on localCodeFrom alone; a localCodeTo without a from code hides the
        // row entirely.
        binding.tvLocalCode.visibility =
            if (localCodeFrom != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Goods name
        binding.tvName.text = goodsName
        binding.tvName.visibility =
            when {
                // An empty name also hides the view. Local code and date hide only on null.
                goodsName.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }

        // Date
        binding.tvDate.text =
            date?.let {
                // Both ends of the pair pass through the util format extension before filling the
                // range resource.
                context.getString(
                    R.string.pp_format_date_range,
                    it.first.format(),
                    it.second.format()
                )
            }

        binding.tvDate.visibility =
            when (date) {
                null -> View.GONE
                else -> View.VISIBLE
            }
    }

    /**
     * Only the price group needs resetting here; the other views are overwritten on the next bind.
     */
    fun recycle() {
        binding.groupPriceInfo.visibility = View.GONE
    }

    companion object {
        /**
         * attachToParent is false because RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): PrintTaskViewHolder {
            return PrintTaskViewHolder(
                ItemPpPrintTaskItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
