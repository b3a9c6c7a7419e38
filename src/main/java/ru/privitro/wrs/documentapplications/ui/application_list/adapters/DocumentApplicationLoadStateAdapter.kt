package ru.privitro.wrs.documentapplications.ui.application_list.adapters

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import ru.privitro.wrs.documentapplications.ui.application_list.viewholders.LoadStateViewHolder

/**
 * List footer: progress while the next page loads, the error and a retry button when it fails.
 */
class DocumentApplicationLoadStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<LoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = LoadStateViewHolder(parent, retry)

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) = holder.bind(loadState)
}
