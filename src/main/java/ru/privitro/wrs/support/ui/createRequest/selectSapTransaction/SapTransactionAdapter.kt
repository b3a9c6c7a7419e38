/*
 * Shows a paged list of plain strings and reports the string the user taps through onItemSelected.
 * The diff callback compares strings by equality, so identical strings count as the same,
 * unchanged item.
 */
package ru.privitro.wrs.support.ui.createRequest.selectSapTransaction

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.support.ui.adapter.NetworkStateAdapter

class SapTransactionAdapter :
    NetworkStateAdapter<String>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }) {

    // While this is null, taps on rows are ignored.
    var onItemSelected: ((String) -> Unit)? = null

    override fun onCreateItemViewHolder(parent: ViewGroup): SapTransactionViewHolder {
        return SapTransactionViewHolder.create(parent).apply {
            // The listener is attached once, when the holder is created, and is reused for every
            // row the holder later shows.
            itemView.setOnClickListener {
                // The position is read at click time because the holder may have moved.
                // NO_POSITION, or a null item from getItem, drops the click.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position) ?: return@setOnClickListener
                onItemSelected?.invoke(item)
            }
        }
    }

    override fun onBindItemViewHolder(holder: ItemViewHolder, item: String) {
        (holder as SapTransactionViewHolder).bind(item)
    }

}
