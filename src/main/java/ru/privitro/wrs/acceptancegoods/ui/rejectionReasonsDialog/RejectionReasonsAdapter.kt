/*
 * Feeds RejectionReason items to RecyclerView rows, diffs each submitted list by id and equality,
 * and passes the tapped item to the click callback supplied by the owner.
 */
package ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.acceptancegoods.domain.model.RejectionReason

class RejectionReasonsAdapter(
    private val onItemClick: (RejectionReason) -> Unit
) : ListAdapter<RejectionReason, RejectionReasonViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RejectionReasonViewHolder =
        RejectionReasonViewHolder.create(parent).apply {
            // The listener is set once per holder and reads the position at tap time, so a
            // recycled holder reports the item it shows now; NO_POSITION, seen while a row is
            // being removed, is ignored.
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let { item ->
                        onItemClick(item)
                    }
                }
            }
        }

    override fun onBindViewHolder(
        holder: RejectionReasonViewHolder,
        position: Int
    ) {
        getItem(position)?.let { model ->
            holder.bind(model)
        }
    }

    companion object {
        /**
         * Rows are matched by id, and a matched row is rebound only when == reports that the old
         * and new items differ.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<RejectionReason>() {
            override fun areItemsTheSame(
                oldItem: RejectionReason,
                newItem: RejectionReason
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: RejectionReason,
                newItem: RejectionReason
            ): Boolean = oldItem == newItem
        }
    }
}
