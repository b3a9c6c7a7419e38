/*
 * Binds one product's name and code into a list row; the adapter creates it through create and
 * attaches click handling itself.
 */
package ru.privitro.goodinfo.ui.searchList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.goodinfo.databinding.ItemGoodBinding
import ru.privitro.goodinfo.domain.models.GoodItem

class SearchItemViewHolder(
    private val binding: ItemGoodBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(good: GoodItem) {
        binding.tvNameGood.text = good.name

        // A code longer than 11 characters shows only what follows its first 11; for example, a
        // 13-character code shows its last 2.
        if (good.localCode.length > 11) {
            binding.tvLocalCode.text = good.localCode.substring(11)
        } else
            binding.tvLocalCode.text = good.localCode
    }

    companion object {
        fun create(parent: ViewGroup): SearchItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemGoodBinding.inflate(inflater, parent, false)
            return SearchItemViewHolder(binding)
        }
    }
}
