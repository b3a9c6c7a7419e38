/*
 * Shows one request type inside a group and reports taps as the adapter position, with the
 * listener attached once at construction. bind sets the name and shows the divider according to
 * the lastInGroup flag, which the caller works out.
 */
package ru.privitro.wrs.support.ui.selectRequest.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.databinding.ItemSupportRequestBinding
import ru.privitro.wrs.support.ui.selectRequest.CustomRequestTypeAdapter

internal class ItemViewHolder(
    private val binding: ItemSupportRequestBinding,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so recycling does not
            // leave a stale index.
            itemClickListener(adapterPosition)
        }
    }

    fun bind(item: CustomRequestTypeAdapter.ItemModel, lastInGroup: Boolean) {
        binding.apply {
            tvItemName.setText(item.name)
            // Only the last item of a group shows the divider; every other item hides it.
            divider.isVisible = lastInGroup
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemClickListener: (Int) -> Unit) = ItemViewHolder(
            ItemSupportRequestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemClickListener
        )
    }
}
