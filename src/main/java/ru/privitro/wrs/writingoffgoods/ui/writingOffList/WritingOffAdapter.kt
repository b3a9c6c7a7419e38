/*
 * Shows WriteOffGoodsUI items in a RecyclerView and lets ListAdapter work out list changes with
 * WriteOffGoodsUI.DIFF_UTIL. Each view holder gets a listener object when it is created. That
 * object passes delete, count-change and edit actions on to the one OnItemClickListener given to
 * the adapter. It also lets the holder look up an item by its adapter position.
 */
package ru.privitro.wrs.writingoffgoods.ui.writingOffList

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.privitro.wrs.writingoffgoods.domain.model.ui.WriteOffGoodsUI

class WritingOffAdapter(
    private val onItemClickListener: OnItemClickListener
) : ListAdapter<WriteOffGoodsUI, WritingOffViewHolder>(WriteOffGoodsUI.DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WritingOffViewHolder {
        return WritingOffViewHolder.create(
            parent = parent,
            onItemChangedListener = object : WritingOffViewHolder.OnItemChangedListener {
                override fun onItemDelete(item: WriteOffGoodsUI) {
                    onItemClickListener.onItemDelete(item)
                }

                override fun onItemCountChanged(item: WriteOffGoodsUI, newCount: Int) {
                    onItemClickListener.onItemCountChanged(item, newCount)
                }

                override fun editItem(item: WriteOffGoodsUI) {
                    onItemClickListener.editItem(item)
                }


                // Returns the item at that position in the list submitted last; a position outside
                // that list makes the lookup throw.
                override fun getItem(adapterPosition: Int): WriteOffGoodsUI {
                    return this@WritingOffAdapter.getItem(adapterPosition)
                }
            }
        )
    }

    /**
     * Binding only gives the holder its data, because all callbacks were connected once in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: WritingOffViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    interface OnItemClickListener {

        fun onItemDelete(item: WriteOffGoodsUI)

        fun onItemCountChanged(item: WriteOffGoodsUI, newCount: Int)

        fun editItem(item: WriteOffGoodsUI)
    }
}
