/*
 * Models one comment with its author and creation time, plus a DiffUtil callback for list updates.
 */
package ru.privitro.wrs.support.domain.model.remote

import androidx.recyclerview.widget.DiffUtil

data class Comment(
    val id: Int,
    val body: String,
    val author: Reporter,
    val created: DateInfo,
) {
    companion object {
        val DIFF_UTIL: DiffUtil.ItemCallback<Comment> = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                // Same id means the same comment, even if its text changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                // Data-class equality compares all four fields.
                return oldItem == newItem
            }
        }
    }
}
