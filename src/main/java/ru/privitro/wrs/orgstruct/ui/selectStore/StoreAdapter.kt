/*
 * Shows stores as list rows with their locality and address, and passes taps to the given
 * callback. ListAdapter compares new lists against old ones with Store.DIFF_UTIL.
 */
package ru.privitro.wrs.orgstruct.ui.selectStore

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.orgstruct.databinding.OrgItemSapStoreBinding
import ru.privitro.wrs.orgstruct.domain.model.entity.Store

class StoreAdapter(
    private val onItemClickListener: (store: Store) -> Unit
) : ListAdapter<Store, StoreAdapter.ViewHolder>(Store.DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder.create(parent)
        // The listener is set once per holder and reads the position when the tap happens, so a
        // recycled holder reports the store it currently shows.
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.adapterPosition
            // A holder that is being removed or is not yet laid out has NO_POSITION, and its tap
            // is ignored.
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener(getItem(position))
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: OrgItemSapStoreBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(store: Store) {
            binding.tvShopName.text = store.locality
            binding.tvShopAddress.text = store.address
        }

        companion object {
            fun create(parent: ViewGroup) =
                ViewHolder(
                    OrgItemSapStoreBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }

    }
}
