/*
 * Shows one collapsible group header in the request-type list and passes taps on it to a callback
 * as the holder's adapter position. The click listener is attached once, when the holder is built.
 * bind only updates the title and the arrow, so a recycled holder works with whichever row it is
 * bound to.
 */
package ru.privitro.wrs.support.ui.selectRequest.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.databinding.ItemRequestGroupBinding
import ru.privitro.wrs.support.ui.selectRequest.CustomRequestTypeAdapter

internal class GroupViewHolder(
    private val binding: ItemRequestGroupBinding,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            // adapterPosition is read at tap time, so it follows the row the holder currently
            // shows, and it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            itemClickListener(adapterPosition)
        }
    }

    fun bind(item: CustomRequestTypeAdapter.GroupModel) {
        binding.apply {
            tvTitle.setText(item.name)
            // The arrow turns half a circle when expanded: 180 degrees for an open group and 0 for
            // a closed one.
            ivDropdown.rotation = if (item.isExpanded) 180F else 0F
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemClickListener: (Int) -> Unit) = GroupViewHolder(
            ItemRequestGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemClickListener
        )
    }
}
