package ru.privitro.goodinfo.ui.availabilityShop.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.privitro.goodinfo.domain.models.ShopWithLeftover

class AvailabilityShopAdapter :
    ListAdapter<ShopWithLeftover, AvailabilityShopViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailabilityShopViewHolder =
        AvailabilityShopViewHolder.create(parent)

    override fun onBindViewHolder(holder: AvailabilityShopViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ShopWithLeftover>() {
            override fun areItemsTheSame(oldItem: ShopWithLeftover, newItem: ShopWithLeftover): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ShopWithLeftover, newItem: ShopWithLeftover): Boolean =
                oldItem == newItem
        }
    }
}
