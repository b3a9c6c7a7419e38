/*
 * Shows Comment rows through NetworkStateAdapter, which is given Comment.DIFF_UTIL, and hands row
 * creation and binding to CommentViewHolder.
 */
package ru.privitro.wrs.support.ui.request

import android.view.ViewGroup

import ru.privitro.wrs.support.domain.model.remote.Comment
import ru.privitro.wrs.support.ui.adapter.NetworkStateAdapter

internal class CommentAdapter :
    NetworkStateAdapter<Comment>(Comment.DIFF_UTIL) {

    override fun onCreateItemViewHolder(parent: ViewGroup): CommentViewHolder {
        return CommentViewHolder.create(parent)
    }

    /**
     * The cast relies on item rows being the CommentViewHolder instances made in
     * onCreateItemViewHolder.
     */
    override fun onBindItemViewHolder(holder: NetworkStateAdapter.ItemViewHolder, item: Comment) {
        (holder as CommentViewHolder).bind(item)
    }

    override fun isNetworkItemSingle() = false
}
