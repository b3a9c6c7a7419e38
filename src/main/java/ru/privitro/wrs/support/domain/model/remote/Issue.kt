/*
 * Models one remote issue and provides a DiffUtil callback for comparing issue lists in a
 * RecyclerView adapter.
 */
package ru.privitro.wrs.support.domain.model.remote

import androidx.recyclerview.widget.DiffUtil

data class Issue(
    val id: Int,
    val key: String,
    val fields: IssueFields
) {
    companion object {
        /**
         * Items match by id alone, so an issue whose key changes still counts as the same row.
         */
        val DIFF_UTIL: DiffUtil.ItemCallback<Issue> = object : DiffUtil.ItemCallback<Issue>() {
            override fun areItemsTheSame(oldItem: Issue, newItem: Issue): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Issue, newItem: Issue): Boolean {
                // Data-class equality compares id, key and fields, so any field change rebinds the
                // row.
                return oldItem == newItem
            }
        }
    }
}
