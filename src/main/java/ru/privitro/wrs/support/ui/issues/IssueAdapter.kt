/*
 * Adapts paged Issue items for the list, forwarding item taps to onItemClickListener. Loading and
 * error rows and the retry callback come from NetworkStateAdapter.
 */
package ru.privitro.wrs.support.ui.issues

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.domain.model.remote.Issue
import ru.privitro.wrs.support.ui.adapter.NetworkStateAdapter

internal class IssueAdapter : NetworkStateAdapter<Issue>(Issue.DIFF_UTIL) {
    var onItemClickListener: ((Issue) -> Unit)? = null

    override fun onCreateItemViewHolder(parent: ViewGroup): IssueViewHolder =
        IssueViewHolder.create(parent) { position ->
            if (position != RecyclerView.NO_POSITION) {
                // The position is resolved when the tap happens, so a stale position is skipped. A
                // null item from getItem is ignored, and so is a listener that has not been set.
                getItem(position)?.let { onItemClickListener?.invoke(it) }
            }
        }

    /**
     * The cast holds because onCreateItemViewHolder creates only IssueViewHolder instances for
     * item rows.
     */
    override fun onBindItemViewHolder(holder: ItemViewHolder, item: Issue) {
        (holder as IssueViewHolder).bind(item)
    }
}
