/*
 * Feeds UnsoldReason items to the list through ListAdapter, which diffs each submitted list with
 * diffCallback. Taps are reported through onItemClick. The click listener is attached once per
 * holder when it is created, not on every bind.
 */
package ru.privitro.wrs.unsoldgoods.ui.reasonsDialog

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldReason

class UnsoldReasonsAdapter(
    private val onItemClick: (UnsoldReason) -> Unit
): ListAdapter<UnsoldReason, UnsoldReasonViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnsoldReasonViewHolder {
        val holder = UnsoldReasonViewHolder.create(parent)

        holder.itemView.setOnClickListener {
            // The position is read at click time because the holder may have been rebound since
            // creation. NO_POSITION means the row is being removed, so the tap is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let { model ->
                    onItemClick.invoke(model)
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: UnsoldReasonViewHolder, position: Int) {
        getItem(position)?.let { model ->
            holder.bind(model)
        }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<UnsoldReason>() {

            override fun areItemsTheSame(oldItem: UnsoldReason, newItem: UnsoldReason): Boolean {
                // Rows are matched by reason text alone, so two entries with equal text count as
                // the same row, and their contents are then compared by full equality.
                return oldItem.reason == newItem.reason
            }

            override fun areContentsTheSame(oldItem: UnsoldReason, newItem: UnsoldReason): Boolean {
                return oldItem == newItem
            }
        }
    }
}
