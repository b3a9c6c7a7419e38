/*
 * Holds one shop row: create inflates the row layout and bind writes a ShopWithLeftover's name,
 * stock count and address into it.
 */
package ru.privitro.goodinfo.ui.availabilityShop.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.databinding.ItemShopBinding
import ru.privitro.goodinfo.domain.models.ShopWithLeftover

class AvailabilityShopViewHolder(
    private val binding: ItemShopBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read from itemView on each access.
     */
    private val context
        get() = itemView.context

    fun bind(shopWithLeftover: ShopWithLeftover) {
        binding.tvShopName.text = shopWithLeftover.name
        // The leftover is passed as the format argument of goods_count.
        binding.tvNumberOfGoods.text = context.getString(R.string.goods_count, shopWithLeftover.leftover)
        binding.tvShopAddress.text = shopWithLeftover.address
    }

    companion object {
        fun create(parent: ViewGroup): AvailabilityShopViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row view itself.
            val binding = ItemShopBinding.inflate(inflater, parent, false)
            return AvailabilityShopViewHolder(binding)
        }
    }
}
