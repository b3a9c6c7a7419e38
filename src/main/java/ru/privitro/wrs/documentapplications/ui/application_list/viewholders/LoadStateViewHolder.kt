/*
 * Shows a paging load state as a row with a progress bar, an error message and a retry button. The
 * button invokes the supplied retry lambda.
 */
package ru.privitro.wrs.documentapplications.ui.application_list.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.databinding.ItemLoadStateBinding

class LoadStateViewHolder(
    parent: ViewGroup,
    retry: () -> Unit,
) : RecyclerView.ViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_load_state, parent, false),
    ) {
    private val binding = ItemLoadStateBinding.bind(itemView)

    init {
        binding.retryButton.setOnClickListener { retry.invoke() }
    }

    fun bind(loadState: LoadState) {
        binding.apply {
            // Loading shows only the progress bar, an error shows its message and the retry
            // button, and NotLoading hides all three. The message text is replaced only on error.
            val isError = loadState is LoadState.Error
            if (isError) errorMsg.text = (loadState as LoadState.Error).error.localizedMessage
            progressBar.isVisible = loadState is LoadState.Loading
            retryButton.isVisible = isError
            errorMsg.isVisible = isError
        }
    }
}
