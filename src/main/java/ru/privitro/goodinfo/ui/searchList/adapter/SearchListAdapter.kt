/*
 * Paged adapter that shows product rows plus one extra status row at the end whenever the load
 * state is set and is not Success. Layout resource IDs double as view types, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on them. setNetworkState keeps the state and
 * the RecyclerView notifications in step.
 */
package ru.privitro.goodinfo.ui.searchList.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.domain.models.GoodItem
import ru.privitro.goodinfo.domain.models.Result

class SearchListAdapter(
    private val clickListener: (GoodItem) -> Unit,
    private val retryListener: () -> Unit
) :
    PagedListAdapter<GoodItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Null until the first setNetworkState call, which means no status row is shown.
     */
    private var networkState: Result<GoodItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            R.layout.item_good -> {
                SearchItemViewHolder.create(parent).also { viewHolder ->
                    viewHolder.itemView.setOnClickListener {
                        // The position is read at click time, not at creation, because the holder
                        // is reused for other positions.
                        val position = viewHolder.adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            // getItem gives null for a placeholder that hasn't loaded yet, so
                            // clicks on it are dropped.
                            getItem(position)?.let { clickListener(it) }
                        }
                    }
                }

            }
            R.layout.network_state_item -> {
                NetworkStateItemViewHolder.create(parent, retryListener)
            }
            else -> throw IllegalArgumentException("Unknown view type $viewType")

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == R.layout.item_good) {
            getItem(position)?.let { (holder as SearchItemViewHolder).bind(it) }
        } else if (type == R.layout.network_state_item) {
            networkState?.let { (holder as NetworkStateItemViewHolder).bind(it) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 20 loaded items and an Error state, itemCount is 21 and position 20 is the status
        // row.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.network_state_item
        } else {
            R.layout.item_good
        }
    }

    override fun getItemCount() = super.getItemCount() + if (hasExtraRow()) 1 else 0

    private fun hasExtraRow() = networkState != null && networkState !is Result.Success<*>

    fun setNetworkState(newNetworkState: Result<GoodItem>) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The paged item count is exactly the index of the extra row, for example 20 for
                // 20 items.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<GoodItem>() {
            override fun areItemsTheSame(oldItem: GoodItem, newItem: GoodItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: GoodItem, newItem: GoodItem): Boolean =
                oldItem == newItem
        }
    }

}
