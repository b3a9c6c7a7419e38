/*
 * Shows one search hit with both the request type's name and its group's name, and reports taps as
 * the adapter position. The factory inflates the row without attaching it, so RecyclerView can add
 * it itself.
 */
package ru.privitro.wrs.support.ui.selectRequest.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.databinding.ItemRequestSearchBinding
import ru.privitro.wrs.support.ui.selectRequest.CustomRequestTypeAdapter

internal class SearchItemViewHolder(
    private val binding: ItemRequestSearchBinding,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, itemClickListener: (Int) -> Unit) = SearchItemViewHolder(
            ItemRequestSearchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemClickListener
        )
    }

    init {
        binding.root.setOnClickListener {
            // Reads adapterPosition at tap time, so the value matches the row currently bound.
            itemClickListener(adapterPosition)
        }
    }

    fun bind(item: CustomRequestTypeAdapter.ItemModel) {
        binding.apply {
            tvItemName.setText(item.name)
            // The group name is shown next to the item name.
            tvGroupName.setText(item.groupName)
        }
    }
}
