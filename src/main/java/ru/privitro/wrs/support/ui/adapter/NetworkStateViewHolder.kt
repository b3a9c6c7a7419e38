/*
 * Shows a loading or error row inside a RecyclerView, driven by a NetworkState. create inflates
 * the item layout unattached and pairs it with an optional retry callback. bind first sets the
 * row's size, then shows or hides the progress bar, retry button and message to match the state.
 * SUCCESS changes no views at all.
 */
package ru.privitro.wrs.support.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.support.databinding.ItemNetworkStateBinding
import ru.privitro.wrs.support.util.getMessageUI

class NetworkStateViewHolder private constructor(
    private val binding: ItemNetworkStateBinding,
    private val retryCallback: (() -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * When singleItem is true the row fills the parent's height, as when it is the list's only
     * entry; otherwise its height wraps the content. Layout params are replaced on every bind
     * because holders are reused between positions.
     */
    fun bind(networkState: NetworkState, singleItem: Boolean = false) {
        if (singleItem)
            setMatchParent()
        else
            setWrapContent()

        when (networkState) {
            NetworkState.LOADING -> loading()
            // Visibility is left untouched, so the views keep whatever the previous bind set.
            NetworkState.SUCCESS -> {}
            is NetworkState.ERROR -> {
                failed(itemView.context, networkState)
            }
        }
    }

    private fun setMatchParent() {
        itemView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
    }

    private fun setWrapContent() {
        itemView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
    }

    private fun loading() {
        binding.apply {
            progressBar.visibility = View.VISIBLE
            btnRetry.visibility = View.GONE
            tvMessage.visibility = View.GONE
        }
    }

    private fun failed(context: Context, state: NetworkState.ERROR) {
        binding.apply {
            progressBar.visibility = View.GONE
            btnRetry.visibility = View.VISIBLE
            // The listener is set again on each failed bind, and a null retryCallback makes the
            // click do nothing.
            btnRetry.setOnClickListener { retryCallback?.invoke() }
            tvMessage.apply {
                visibility = View.VISIBLE
                text = state.exception.getMessageUI(context)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, retryCallback: (() -> Unit)?): NetworkStateViewHolder {
            // attachToParent is false because RecyclerView attaches the item view itself.
            val binding = ItemNetworkStateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return NetworkStateViewHolder(binding, retryCallback)
        }
    }
}
