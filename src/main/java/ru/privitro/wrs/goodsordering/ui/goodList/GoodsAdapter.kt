/*
 * RecyclerView list adapter for goods that diffs submitted lists with GoodsUI.DIFF_UTIL. It
 * forwards count changes and deletions from each view holder to a single listener. Each holder
 * gets a callback that looks up its item by adapter position in the adapter's current list.
 */
package ru.privitro.wrs.goodsordering.ui.goodList

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.privitro.wrs.goodsordering.domain.model.ui.GoodsUI

internal class GoodsAdapter(
    private val isDeleteEnable: Boolean,
    private val onItemCountChangeListener: OnItemCountChangeListener
) : ListAdapter<GoodsUI, GoodsViewHolder>(GoodsUI.DIFF_UTIL) {

    internal interface OnItemCountChangeListener {
        fun onChangeItemCount(item: GoodsUI, count: Int)
        /**
         * Has an empty default body, so a listener that never deletes items does not need to
         * implement it.
         */
        fun onDeleteItem(item: GoodsUI) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder =
        GoodsViewHolder.create(parent, isDeleteEnable, object : GoodsViewHolder.OnItemClickListener {
            override fun onItemCountChanged(item: GoodsUI, newCount: Int) {
                onItemCountChangeListener.onChangeItemCount(item, newCount)
            }

            override fun getItem(adapterPosition: Int): GoodsUI = this@GoodsAdapter.getItem(adapterPosition)

            override fun onItemDelete(item: GoodsUI) {
                onItemCountChangeListener.onDeleteItem(item)
            }
        })


    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: GoodsViewHolder) {
        // Runs when a holder is taken off screen for reuse, before it is bound to another item.
        holder.recycle()
    }

}
