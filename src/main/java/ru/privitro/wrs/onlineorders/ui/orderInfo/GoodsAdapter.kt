/*
 * Lists an order's goods with a ListAdapter, which compares each submitted list with the current
 * one through diffCallback. GoodViewHolder creates and binds each row, and every recycled holder
 * has its comment click listener cleared.
 */
package ru.privitro.wrs.onlineorders.ui.orderInfo

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.privitro.wrs.onlineorders.domain.model.Good

class GoodsAdapter : ListAdapter<Good, GoodViewHolder>(diffCallback) {
    companion object {
        /**
         * Two goods count as the same row when their localCode matches. That row is redrawn only
         * when equals reports a change.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Good>() {
            override fun areItemsTheSame(oldItem: Good, newItem: Good): Boolean {
                return oldItem.localCode == newItem.localCode
            }

            override fun areContentsTheSame(oldItem: Good, newItem: Good): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodViewHolder {
        return GoodViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: GoodViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onViewRecycled(holder: GoodViewHolder) {
        holder.recycle()
    }
}
