/*
 * Shows orders from a paged source and appends one footer row while the paging state is set but
 * neither Success nor SuccessEmpty. Layout resource ids serve as view types to tell the footer
 * from order rows. Only setNetworkState changes the footer. It compares whether the footer exists
 * before and after the new state, then issues an insert, remove or change notification. Order taps
 * go to onOrderClickListener, and the footer's retry button calls retryListener.
 */
package ru.privitro.wrs.acceptancegoods.ui.selectOrder

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.PagingState
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder

class RemoteOrdersAdapter(
    private val retryListener: () -> Unit,
    private val onOrderClickListener: (SimpleOrder) -> Unit
): PagedListAdapter<SimpleOrder, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SimpleOrder>() {
            override fun areItemsTheSame(oldItem: SimpleOrder, newItem: SimpleOrder): Boolean {
                return oldItem.number == newItem.number
            }

            override fun areContentsTheSame(oldItem: SimpleOrder, newItem: SimpleOrder): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Null until setNetworkState is first called. Null, Success and SuccessEmpty all mean there is
     * no footer.
     */
    private var networkState: PagingState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            R.layout.next_load_item -> {
                val holder = NextLoadViewHolder.create(parent)
                holder.binding.btnRetry.setOnClickListener {
                    retryListener()
                }
                return holder
            }
            R.layout.order_item -> {
                val holder = SimpleOrderViewHolder.create(parent)
                holder.binding.root.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    getItem(position)?.let(onOrderClickListener)
                }
                return holder
            }
        }
        throw IllegalArgumentException("Unknown view type $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            R.layout.next_load_item -> {
                // With no state set there is nothing to show, so the footer holder is left
                // unbound.
                networkState?.let {
                    (holder as NextLoadViewHolder).bind(it)
                }
            }
            R.layout.order_item -> {
                getItem(position)?.let {
                    (holder as SimpleOrderViewHolder).bind(it)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer always takes the last position. With 20 orders and a Loading state, itemCount
        // is 21 and position 20 is next_load_item.
        return if (hasExtraRow() && position == itemCount-1) R.layout.next_load_item else R.layout.order_item
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    /**
     * super.getItemCount() counts orders only, so it equals the footer's index. hadExtraRow must
     * be read before networkState is replaced. With 20 orders: null to Loading inserts at 20,
     * Loading to Error changes 20, Error to Success removes 20, and Success to SuccessEmpty sends
     * no notification.
     */
    fun setNetworkState(newNetworkState: PagingState) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            when {
                hadExtraRow -> {
                    notifyItemRemoved(super.getItemCount())
                }
                else -> {
                    notifyItemInserted(super.getItemCount())
                }
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount-1)
        }
    }

    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != PagingState.Success && networkState != PagingState.SuccessEmpty
    }
}
