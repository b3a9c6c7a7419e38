/*
 * Holds one comment row: create inflates the item layout and bind fills the body, author display
 * name and friendly creation date.
 */
package ru.privitro.wrs.support.ui.request

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.privitro.wrs.support.databinding.ItemSupportCommentBinding
import ru.privitro.wrs.support.domain.model.remote.Comment
import ru.privitro.wrs.support.ui.adapter.NetworkStateAdapter

internal class CommentViewHolder(private val binding: ItemSupportCommentBinding) :
    NetworkStateAdapter.ItemViewHolder(binding.root) {

    fun bind(item: Comment) {
        with(binding) {
            tvBody.text = item.body
            tvReporter.text = item.author.displayName
            tvCreateDate.text = item.created.friendly
        }
    }

    companion object {
        /**
         * The parent is passed so the row gets its layout params, and attachToRoot is false
         * because RecyclerView attaches rows itself.
         */
        fun create(parent: ViewGroup): CommentViewHolder {
            return CommentViewHolder(
                ItemSupportCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
