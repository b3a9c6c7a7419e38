/*
 * Shows the load-status row at the end of the transaction list. It shows a spinner while the state
 * is RUNNING, and an error text with a retry button when the state is FAILED. The constructor
 * wires the retry button once, and bind only toggles visibility and text, so a recycled holder can
 * be rebound to any state.
 */
package ru.privitro.wrs.transaction.ui.transactionList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.transaction.databinding.NetworkStatusItemBinding
import ru.privitro.wrs.transaction.domain.model.NetworkState
import ru.privitro.wrs.transaction.domain.model.NetworkState.Status
import ru.privitro.wrs.transaction.utils.uiMessage

class NetworkStateItemViewHolder(
        private val binding: NetworkStatusItemBinding,
        private val retryClickListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.btnRetry.setOnClickListener { retryClickListener() }
    }

    fun bind(networkState: NetworkState) = with(binding) {
        progressBar.isVisible = networkState.status == Status.RUNNING
        btnRetry.isVisible = networkState.status == Status.FAILED
        tvError.isVisible = networkState.status == Status.FAILED
        // With no throwable, the safe call yields null, so the error text is cleared instead of
        // keeping a message from an earlier bind.
        tvError.text = networkState.throwable?.uiMessage(root.context)
    }

    companion object {
        fun create(parent: ViewGroup, retryClickListener: () -> Unit): NetworkStateItemViewHolder {
            val binding = NetworkStatusItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            return NetworkStateItemViewHolder(binding, retryClickListener)
        }
    }
}
