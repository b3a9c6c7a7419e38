/*
 * Shows a plain list of orders in a RecyclerView and passes a tapped order to onOrderClick.
 * ListAdapter diffs each new list against the old one with the callback below.
 */
package ru.privitro.wrs.acceptancegoods.ui.selectOrder

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder

class LocalOrdersAdapter(
    private val onOrderClick: (SimpleOrder) -> Unit
) : ListAdapter<SimpleOrder, SimpleOrderViewHolder>(diffCallback) {
    companion object {
        /**
         * Rows are matched by order number. A matched row is redrawn only when the whole
         * SimpleOrder differs by equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<SimpleOrder>() {
            override fun areItemsTheSame(oldItem: SimpleOrder, newItem: SimpleOrder): Boolean {
                return oldItem.number == newItem.number
            }

            override fun areContentsTheSame(oldItem: SimpleOrder, newItem: SimpleOrder): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleOrderViewHolder {
        val holder = SimpleOrderViewHolder.create(parent)
        // The listener is set once per holder and reads the position at tap time, so it follows
        // rebinding. Taps are ignored when the holder has no position in this adapter.
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let(onOrderClick)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SimpleOrderViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }
}
