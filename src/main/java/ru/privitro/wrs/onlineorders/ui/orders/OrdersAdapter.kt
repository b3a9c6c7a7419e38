/*
 * Feeds a paged list of orders into a RecyclerView and adds one footer row whenever a paging state
 * is set and is neither Success nor SuccessEmpty. Layout resource ids serve as view types, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on those ids.
 * setNetworkState sends only the matching insert, remove or change notification for the footer
 * row, so the list never needs a full refresh. Click handlers are set once, when a holder is
 * created, and look up the item by its position at click time.
 */
package ru.privitro.wrs.onlineorders.ui.orders

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.PagingState
import ru.privitro.wrs.onlineorders.domain.model.SimpleOrder

class OrdersAdapter(
    private val retryListener: () -> Unit,
    private val onOrderClickListener: (SimpleOrder) -> Unit
) : PagedListAdapter<SimpleOrder, RecyclerView.ViewHolder>(diffCallback) {

    private var networkState: PagingState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.oo_item_simple_order -> SimpleOrderViewHolder.create(parent).apply {
                binding.root.setOnClickListener {
                    // The position is read when the click happens rather than captured at bind
                    // time, so rows shifted by paging still map to the right order.
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        getItem(position)?.let { item ->
                            onOrderClickListener.invoke(item)
                        }
                    }
                }
            }
            R.layout.oo_item_next_load -> NextLoadViewHolder.create(parent).apply {
                binding.btnRetry.setOnClickListener {
                    retryListener.invoke()
                }
            }
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // A null item from the paged list leaves the holder's previous contents in place.
            R.layout.oo_item_simple_order -> getItem(position)?.let { order ->
                (holder as SimpleOrderViewHolder).bind(order)
            }
            R.layout.oo_item_next_load -> {
                networkState?.let {
                    (holder as NextLoadViewHolder).bind(it)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: 20 orders in the Loading state give an itemCount of 21, so position 20 is the
        // footer and positions 0 to 19 are orders.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.oo_item_next_load
        } else {
            R.layout.oo_item_simple_order
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    fun setNetworkState(newNetworkState: PagingState) {
        val previousState = networkState
        val hadExtraRow = hasExtraRow()
        networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        // Footer visibility is compared before and after the assignment; this is why hasExtraRow
        // is read twice around the new value.
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The footer sat one past the last order, at index super.getItemCount(), for
                // example index 20 when there are 20 orders.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun hasExtraRow() = networkState != null &&
        networkState != PagingState.Success &&
        networkState != PagingState.SuccessEmpty

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SimpleOrder>() {
            override fun areItemsTheSame(oldItem: SimpleOrder, newItem: SimpleOrder): Boolean {
                // Orders are matched by number. A change in any other field is reported through
                // equals as a content change of the same row.
                return oldItem.number == newItem.number
            }

            override fun areContentsTheSame(oldItem: SimpleOrder, newItem: SimpleOrder): Boolean =
                oldItem == newItem
        }
    }
}
