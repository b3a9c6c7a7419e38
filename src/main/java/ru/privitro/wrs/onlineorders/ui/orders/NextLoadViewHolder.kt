/*
 * Shows the footer row at the end of the orders list for a given paging state: a progress bar
 * while Loading, and a retry button with error text on Error. Any other state hides all three.
 */
package ru.privitro.wrs.onlineorders.ui.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.PagingState
import ru.privitro.wrs.onlineorders.databinding.OoItemNextLoadBinding

class NextLoadViewHolder(
    val binding: OoItemNextLoadBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The three visibility checks cover every state, so a recycled holder never keeps stale
     * visibility.
     */
    fun bind(networkState: PagingState) = with(binding) {
        progressBar.isVisible = networkState is PagingState.Loading
        btnRetry.isVisible = networkState is PagingState.Error
        tvError.isVisible = networkState is PagingState.Error
        // The text comes from a fixed resource on every bind, whatever state is passed. It only
        // shows when the state is Error.
        tvError.text = root.context.getString(R.string.oo_error_loading_data)
    }

    companion object {
        fun create(parent: ViewGroup): NextLoadViewHolder {
            val binding = OoItemNextLoadBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return NextLoadViewHolder(binding)
        }
    }
}
