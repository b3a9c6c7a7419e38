package ru.privitro.wrs.support.domain.model

import androidx.recyclerview.widget.DiffUtil

/**
 * A user offered by the Jira user picker: name is the login the answer carries, displayName what
 * the list shows.
 */
data class User(val name: String, val displayName: String) {

    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User): Boolean = oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: User, newItem: User): Boolean = oldItem == newItem
        }
    }
}
