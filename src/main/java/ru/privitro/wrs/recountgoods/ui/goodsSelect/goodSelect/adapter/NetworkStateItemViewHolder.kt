/*
 * Binds the trailing paging row. The progress bar follows isLoading, and the retry button and
 * error text follow isError. create inflates the layout unattached, and the adapter hooks btnRetry
 * to its retry callback.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.recountgoods.databinding.RgItemNetworkStateBinding
import ru.privitro.wrs.recountgoods.domain.model.NetworkState
import ru.privitro.wrs.recountgoods.domain.model.isError
import ru.privitro.wrs.recountgoods.domain.model.isLoading
import ru.privitro.wrs.recountgoods.utils.setText

class NetworkStateItemViewHolder(val binding: RgItemNetworkStateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(networkState: NetworkState) {
        // Each view is toggled on its own, and GONE collapses the hidden views so the row shrinks
        // to what is visible.
        binding.progressBar.visibility = if (networkState.isLoading) View.VISIBLE else View.GONE
        binding.btnRetry.visibility = if (networkState.isError) View.VISIBLE else View.GONE
        binding.tvErrorMsg.visibility = if (networkState.isError) View.VISIBLE else View.GONE
        // Only the ERROR subtype carries an exception, so the message text is set only then. Other
        // states leave the previous text in place.
        if (networkState is NetworkState.ERROR) {
            binding.tvErrorMsg.setText(networkState.exception)
        }
    }

    companion object {
        fun create(parent: ViewGroup) =
            NetworkStateItemViewHolder(
                RgItemNetworkStateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }

}
