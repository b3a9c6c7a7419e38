package ru.privitro.wrs.priceprinting.domain.model.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * A line of a local print job: a price tag (PriceItemUI) or a price-list line (PriceListUI).
 */
interface IPrintTaskItem {
    val id: Long

    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<IPrintTaskItem>() {
            override fun areItemsTheSame(oldItem: IPrintTaskItem, newItem: IPrintTaskItem): Boolean =
                oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: IPrintTaskItem, newItem: IPrintTaskItem): Boolean =
                oldItem == newItem
        }
    }
}
