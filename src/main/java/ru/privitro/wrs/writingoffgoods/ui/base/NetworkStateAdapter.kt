/*
 * Adds a footer row after the last loaded item of a paging adapter. networkState decides whether
 * the footer exists: it is present for any state other than null or SUCCESS. Its view type is the
 * footer layout id, kept apart from the items' type 0. Subclasses create and bind item holders
 * through the two abstract methods. setNetworkState keeps RecyclerView notified as the footer
 * appears, disappears or changes, and the retry button calls whichever callback was set last.
 */
package ru.privitro.wrs.writingoffgoods.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.ItemWogNetworkStateBinding
import ru.privitro.wrs.writingoffgoods.utils.getMessageUI

/**
 * Paged list with one extra footer row that shows the loading state of the next page: a progress
 * bar while loading, the error text and a retry button on failure, nothing on success.
 */
abstract class NetworkStateAdapter<T : Any>(
    diffUtil: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffUtil) {

    private var networkState: NetworkState? = null
    private var retryCallback: (() -> Unit)? = null

    abstract fun onCreateItemViewHolder(parent: ViewGroup): ItemViewHolder

    abstract fun onBindItemViewHolder(holder: ItemViewHolder, item: T)

    fun setRetryCallback(callback: () -> Unit) {
        retryCallback = callback
    }

    private fun hasFooter() = networkState != null && networkState != NetworkState.SUCCESS

    /**
     * super.getItemCount() counts only paged items; for example, 20 items while loading give 21
     * rows, with the footer at position 20.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (hasFooter() && position == itemCount - 1) R.layout.item_wog_network_state else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.item_wog_network_state) {
            NetworkStateViewHolder(ItemWogNetworkStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                // The callback is read at click time, so a callback set after the holder was
                // created is still the one used.
                retryCallback?.invoke()
            }
        } else {
            onCreateItemViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a placeholder, and then the item holder is left unbound.
        when (holder) {
            is NetworkStateViewHolder -> networkState?.let { holder.bind(it) }
            is ItemViewHolder -> getItem(position)?.let { onBindItemViewHolder(holder, it) }
        }
    }

    /**
     * Adds, removes or rebinds the footer row so it follows the state of the last page load.
     */
    fun setNetworkState(state: NetworkState) {
        val hadFooter = hasFooter()
        val previousState = networkState
        networkState = state
        val hasFooter = hasFooter()
        if (hadFooter != hasFooter) {
            // The footer's position equals the number of paged items, which the state change does
            // not alter; with 20 items it is inserted or removed at 20.
            if (hadFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else if (hasFooter && previousState != state) {
            // A change between two footer states, such as LOADING to ERROR, rebinds the footer in
            // place; null to SUCCESS notifies nothing.
            notifyItemChanged(itemCount - 1)
        }
    }

    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class NetworkStateViewHolder(
        private val binding: ItemWogNetworkStateBinding,
        onRetry: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.btnRetry.setOnClickListener { onRetry() }
        }

        fun bind(state: NetworkState) {
            // LOADING shows only the progress bar and ERROR only the message and retry button; any
            // other state hides all three.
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
