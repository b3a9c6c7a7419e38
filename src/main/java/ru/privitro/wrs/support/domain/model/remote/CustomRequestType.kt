/*
 * Describes a request type with its groups and ordering value, plus a DiffUtil callback for list
 * updates.
 */
package ru.privitro.wrs.support.domain.model.remote

import androidx.recyclerview.widget.DiffUtil

data class CustomRequestType(
    val id: Int,
    val name: String,
    val groups: List<Group>,
    val order: Int,
) {
    data class Group(val id: Int, val name: String)

    companion object {
        val DIFF_UTIL: DiffUtil.ItemCallback<CustomRequestType> =
            object : DiffUtil.ItemCallback<CustomRequestType>() {
                override fun areItemsTheSame(
                    oldItem: CustomRequestType,
                    newItem: CustomRequestType
                ): Boolean {
                    // Items match by id alone, so a renamed type keeps its row.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: CustomRequestType,
                    newItem: CustomRequestType
                ): Boolean {
                    // Content equality also compares the groups list element by element, using
                    // Group's data-class equals.
                    return oldItem == newItem
                }
            }
    }
}
