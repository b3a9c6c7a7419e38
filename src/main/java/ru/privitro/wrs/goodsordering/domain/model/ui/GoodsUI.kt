/*
 * Wraps a goods record with a chosen box count for list rows, and supplies the DiffUtil callback
 * that treats rows with the same local code as one item.
 */
package ru.privitro.wrs.goodsordering.domain.model.ui

import androidx.recyclerview.widget.DiffUtil
import ru.privitro.wrs.goodsordering.domain.model.remote.Goods

data class GoodsUI(val goods: Goods, val boxCount: Int) {

    /**
     * Box count times goods quantity, e.g. boxCount 3 and quantity 12 give 36.
     */
    val itemCount: Int
        get() = boxCount * goods.quantity

    companion object{
        val DIFF_UTIL = object : DiffUtil.ItemCallback<GoodsUI>(){
            override fun areItemsTheSame(oldItem: GoodsUI, newItem: GoodsUI): Boolean {
                return oldItem.goods.localcode == newItem.goods.localcode
            }

            override fun areContentsTheSame(oldItem: GoodsUI, newItem: GoodsUI): Boolean {
                return oldItem == newItem
            }
        }
    }
}
