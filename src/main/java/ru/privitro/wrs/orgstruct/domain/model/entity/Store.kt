/*
 * Defines the Room row for a store, keyed by id, with a DiffUtil callback that lets list adapters
 * compare stores.
 */
package ru.privitro.wrs.orgstruct.domain.model.entity

import androidx.recyclerview.widget.DiffUtil
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "store")
data class Store(
    @PrimaryKey val id: Int,
    val sap: String,
    val locality: String,
    val address: String,
) {

    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<Store>() {
            override fun areItemsTheSame(oldItem: Store, newItem: Store): Boolean {
                // Matching by id means an edited store keeps its place in the list instead of
                // being removed and inserted again.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Store, newItem: Store): Boolean {
                // Data-class equality compares all four fields, so a change in sap, locality or
                // address triggers a rebind.
                return oldItem == newItem
            }
        }
    }
}
