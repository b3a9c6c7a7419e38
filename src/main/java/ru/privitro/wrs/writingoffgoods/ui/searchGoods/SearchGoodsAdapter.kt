/*
 * Binds goods search results into list rows and forwards row taps to a callback supplied by the
 * owner. Each ViewHolder gets one click listener when it is created. That listener finds the
 * tapped item from the holder's current position. Binding fills the name and the local code, which
 * is passed through truncateLeadingZero.
 */
package ru.privitro.wrs.writingoffgoods.ui.searchGoods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.writingoffgoods.databinding.ItemWogSearchGoodsBinding
import ru.privitro.wrs.writingoffgoods.domain.model.ui.SearchGoods
import ru.privitro.wrs.writingoffgoods.ui.base.NetworkStateAdapter
import ru.privitro.wrs.writingoffgoods.utils.truncateLeadingZero

class SearchGoodsAdapter(
        private val onItemClickListener: (SearchGoods) -> Unit
) : NetworkStateAdapter<SearchGoods>(SearchGoods.DIFF_UTIL) {

    override fun onCreateItemViewHolder(parent: ViewGroup): ItemViewHolder {
        return ViewHolder.create(parent).apply {
            itemView.setOnClickListener {
                // The position is read on each click because one holder is reused for many items.
                // A click on a holder that has no layout position is ignored, and so is a null
                // item.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClickListener(getItem(position) ?: return@setOnClickListener)
            }
        }
    }

    override fun onBindItemViewHolder(holder: ItemViewHolder, item: SearchGoods) {
        // Holders of any other type are left untouched here.
        if (holder is ViewHolder) {
            holder.bind(item)
        }
    }

    class ViewHolder private constructor(private val binding: ItemWogSearchGoodsBinding) : ItemViewHolder(binding.root) {

        fun bind(item: SearchGoods) {
            binding.tvName.text = item.name
            binding.tvLocalCode.text = item.localCode.truncateLeadingZero()
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val binding = ItemWogSearchGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding)
            }
        }
    }

}
