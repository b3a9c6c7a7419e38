/*
 * Shows a list of InvoiceGood items in a RecyclerView. ListAdapter diffs each submitted list
 * against the previous one with the callback below, and each visible row is created and bound
 * through InvoiceGoodViewHolder.
 */
package ru.privitro.wrs.acceptancegoods.ui.invoice

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.privitro.wrs.acceptancegoods.domain.model.InvoiceGood

class InvoiceGoodsAdapter: ListAdapter<InvoiceGood, InvoiceGoodViewHolder>(GOOD_DIFFUTILS_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceGoodViewHolder {
        return InvoiceGoodViewHolder.create(parent)

    }

    override fun onBindViewHolder(holder: InvoiceGoodViewHolder, position: Int) {
        val item = getItem(position)
        item?.let{
            holder.bind(it)
        }

    }

    companion object {
        private val GOOD_DIFFUTILS_CALLBACK = object: DiffUtil.ItemCallback<InvoiceGood>(){

            override fun areItemsTheSame(oldItem: InvoiceGood, newItem: InvoiceGood): Boolean {
                // Rows are matched only by localcode, so two goods sharing a localcode are treated
                // as the same row.
                return oldItem.localcode == newItem.localcode
            }

            override fun areContentsTheSame(oldItem: InvoiceGood, newItem: InvoiceGood): Boolean {
                // Falls back to InvoiceGood equality, so a changed field on a matched row causes a
                // rebind instead of a remove and insert.
                return oldItem == newItem
            }
        }
    }

}
