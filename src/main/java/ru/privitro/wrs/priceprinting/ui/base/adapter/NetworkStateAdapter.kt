/*
 * Wraps a paged list adapter so that subclasses only create and bind item rows, while this class
 * owns one trailing state row. setNetworkState records the state, and getItemCount,
 * getItemViewType and onCreateViewHolder all work out the row from that one field through
 * hasStateRow. The retry button calls whatever callback setRetryCallback stored last.
 */
package ru.privitro.wrs.priceprinting.ui.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.ItemPpNetworkStateBinding
import ru.privitro.wrs.priceprinting.util.getMessageUI

/**
 * A paged list with one extra last row while a load runs or has failed: a progress bar while
 * loading, the error text and a retry button on failure, no row on success.
 */
abstract class NetworkStateAdapter<T : Any>(
    diffUtil: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Null until the first setNetworkState; null and SUCCESS both mean there is no state row.
     */
    private var networkState: NetworkState? = null
    private var retryCallback: (() -> Unit)? = null

    abstract fun onCreateItemViewHolder(parent: ViewGroup): ItemViewHolder

    abstract fun onBindItemViewHolder(holder: ItemViewHolder, item: T)

    fun setRetryCallback(callback: (() -> Unit)?) {
        retryCallback = callback
    }

    private fun hasStateRow() = networkState != null && networkState != NetworkState.SUCCESS

    /**
     * With 20 loaded items and a LOADING state the count is 21, and index 20 is the state row.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasStateRow()) 1 else 0

    /**
     * The layout id doubles as the view type; a resource id is never 0, so it cannot collide with
     * TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int =
        if (hasStateRow() && position == itemCount - 1) R.layout.item_pp_network_state else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.item_pp_network_state) {
            NetworkStateViewHolder(ItemPpNetworkStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                // The callback is looked up on each click, so one set after the row was created
                // still applies.
                retryCallback?.invoke()
            }
        } else {
            onCreateItemViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet, and such a row is left
        // unbound; getItem can also trigger loading of nearby pages.
        when (holder) {
            is NetworkStateViewHolder -> networkState?.let { holder.bind(it) }
            is ItemViewHolder -> getItem(position)?.let { onBindItemViewHolder(holder, it) }
        }
    }

    /**
     * Adds, removes or rebinds the state row so that it follows the state of the last load.
     */
    fun setNetworkState(state: NetworkState) {
        val hadRow = hasStateRow()
        val previousState = networkState
        networkState = state
        val hasRow = hasStateRow()
        if (hadRow != hasRow) {
            // The state row sits right after the data items, at index super.getItemCount().
            // Gaining the row inserts it there, and losing it removes it from there.
            if (hadRow) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else if (hasRow && previousState != state) {
            // A change such as LOADING to ERROR keeps the row but changes its content, so only the
            // last position is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class NetworkStateViewHolder(
        private val binding: ItemPpNetworkStateBinding,
        retry: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.btnRetry.setOnClickListener { retry() }
        }

        fun bind(state: NetworkState) {
            binding.progressBar.isVisible = state is NetworkState.LOADING
            binding.btnRetry.isVisible = state is NetworkState.ERROR
            binding.tvMessage.isVisible = state is NetworkState.ERROR
            if (state is NetworkState.ERROR) {
                binding.tvMessage.text = state.exception.getMessageUI(itemView.context)
            }
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
    }
}
