/*
 * Binds the footer row under a paged list. It shows a spinner while the next page loads, and an
 * error message with a retry button when loading failed. Any other state hides all three.
 */
package ru.privitro.wrs.acceptancegoods.ui.selectOrder

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.PagingState
import ru.privitro.wrs.acceptancegoods.databinding.NextLoadItemBinding

class NextLoadViewHolder(val binding: NextLoadItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(networkState: PagingState) {
        // Loading and Error are checked separately, so for any one state at most one of the
        // spinner and the error group is visible.
        binding.progressBar.visibility = if (networkState is PagingState.Loading) VISIBLE else GONE
        (networkState is PagingState.Error).let {
            binding.btnRetry.visibility = if (it) VISIBLE else GONE
            binding.tvError.visibility = if (it) VISIBLE else GONE
        }
        binding.tvError.text = binding.root.context.getString(R.string.ag_error_loading_data)
    }

    companion object {
        fun create(parent: ViewGroup): NextLoadViewHolder {
            val binding = NextLoadItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return NextLoadViewHolder(binding)
        }
    }
}
