/*
 * Shows the goods list as a ListAdapter, which diffs each submitted list against the current one
 * and redraws only changed rows. It passes a tapped row's SimpleGood to onGoodClick.
 */
package ru.privitro.wrs.acceptancegoods.ui.goods

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleGood

class GoodsAdapter(private val onGoodClick: (SimpleGood) -> Unit) :
    ListAdapter<SimpleGood, GoodViewHolder>(GOOD_DIFFUTILS_CALLBACK) {

    companion object {
        private val GOOD_DIFFUTILS_CALLBACK = object : DiffUtil.ItemCallback<SimpleGood>() {
            // Rows are matched by localcode alone, so two entries sharing a localcode count as the
            // same item. Their contents are then compared with equals.
            override fun areItemsTheSame(
                oldItem: SimpleGood,
                newItem: SimpleGood
            ): Boolean =
                oldItem.localcode == newItem.localcode

            override fun areContentsTheSame(
                oldItem: SimpleGood,
                newItem: SimpleGood
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodViewHolder {
        val newHolder = GoodViewHolder.create(parent)
        // The listener is set once per holder, not on every bind. It reads the position at click
        // time so it gets the good bound now, and it skips NO_POSITION, which occurs while a row
        // is being removed.
        newHolder.itemView.setOnClickListener {
            val position = newHolder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let(onGoodClick)
            }
        }
        return newHolder
    }

    override fun onBindViewHolder(holder: GoodViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }
}
