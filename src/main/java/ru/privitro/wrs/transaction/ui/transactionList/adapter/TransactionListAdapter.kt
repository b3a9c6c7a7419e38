/*
 * Feeds a paged list of transactions to a RecyclerView and adds one status row after the loaded
 * items while the network state is neither null nor SUCCESS. Layout resource ids serve as view
 * types: getItemViewType picks a layout, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts it back. At most one transaction is shown expanded, and the expand and
 * collapse lambdas handed to the holders move expandPosition and request rebinds.
 */
package ru.privitro.wrs.transaction.ui.transactionList.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ru.privitro.wrs.transaction.R
import ru.privitro.wrs.transaction.domain.model.NetworkState
import ru.privitro.wrs.transaction.domain.model.Transaction

class TransactionListAdapter(
        private val retryListener: () -> Unit
) : PagedListAdapter<Transaction, ViewHolder>(diffCallback) {

    private var networkState: NetworkState? = null
    /**
     * The value -1 means no row is expanded. It is an adapter position, not a transaction id, so
     * it applies to whatever item currently sits there.
     */
    private var expandPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        R.layout.network_status_item -> NetworkStateItemViewHolder.create(parent, retryListener)
        R.layout.item_transaction -> TransactionListViewHolder.create(parent, onExpandClickListener)
        R.layout.item_transaction_expand -> TransactionListExpandViewHolder.create(parent, onCollapseClickListener)
        else -> throw IllegalArgumentException("Unknown view type $viewType")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.network_status_item -> networkState?.let {
                (holder as NetworkStateItemViewHolder).bind(it)
            }
            R.layout.item_transaction -> getItem(position)?.let { transaction ->
                (holder as TransactionListViewHolder).bind(transaction)
            }
            R.layout.item_transaction_expand -> getItem(position)?.let { transaction ->
                (holder as TransactionListExpandViewHolder).bind(transaction)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when {
        // The status-row check comes first, so it wins even if expandPosition points at the last
        // slot. Example: 20 loaded items and a RUNNING state give itemCount 21, and position 20 is
        // the status row.
        hasExtraRow() && position == itemCount - 1 -> R.layout.network_status_item
        position == expandPosition -> R.layout.item_transaction_expand
        else -> R.layout.item_transaction
    }

    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    fun setNetworkState(newNetworkState: NetworkState) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        when {
            // The row appears or disappears. Its index equals super.getItemCount(), for example 20
            // with 20 loaded items.
            hadExtraRow != hasExtraRow -> {
                if (hadExtraRow) {
                    notifyItemRemoved(super.getItemCount())
                } else {
                    notifyItemInserted(super.getItemCount())
                }
            }
            // The row stays but its state differs, for example RUNNING to FAILED, so only that
            // last row is rebound.
            hasExtraRow && previousState != newNetworkState -> {
                notifyItemChanged(itemCount - 1)
            }
        }
    }

    private fun hasExtraRow(): Boolean = networkState != null && networkState != NetworkState.SUCCESS

    private val onExpandClickListener = { position: Int ->
        if (expandPosition != -1) {
            notifyItemChanged(expandPosition)
        }
        expandPosition = position
        notifyItemChanged(expandPosition)
    }
    private val onCollapseClickListener = { position: Int ->
        expandPosition = -1
        notifyItemChanged(position)
    }

    companion object {
        /**
         * Items are matched by transactionId and redrawn only when equals reports a change.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Transaction>() {
            override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction) =
                    oldItem.transactionId == newItem.transactionId

            override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction) =
                    oldItem == newItem
        }
    }
}
