/*
 * Shows suppliers in a RecyclerView, one row each with the name, the order time window and the
 * order, delivery and next delivery dates. Submitted lists are diffed with Supplier.DIFF_UTIL.
 * onCreateViewHolder inflates a row and gives its holder one click listener, and onBindViewHolder
 * fills that row from the item at the bound position. A tap hands the row's current Supplier to
 * the callback passed into the constructor.
 */
package ru.privitro.wrs.goodsordering.ui.supplier

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.goodsordering.R
import ru.privitro.wrs.goodsordering.databinding.ItemGordSupplierBinding
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier
import ru.privitro.wrs.goodsordering.util.DateFormat
import ru.privitro.wrs.goodsordering.util.format
import ru.privitro.wrs.goodsordering.util.getFormattedOrderTime

class SupplierAdapter(
    private val onItemShowClick: (Supplier) -> Unit
) : ListAdapter<Supplier, SupplierAdapter.SupplierViewHolder>(Supplier.DIFF_UTIL) {

    class SupplierViewHolder(private val binding: ItemGordSupplierBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The caller passes the holder's own itemView, whose context supplies the resources. Every
         * text is set on each bind, so a recycled row keeps nothing from the supplier it showed
         * before.
         */
        fun bind(itemView: View, item: Supplier) {
            with(binding) {
                tvName.text = item.displayName
                // The chip text comes from getFormattedOrderTime, built from the supplier's order
                // start and end times.
                chipTime.text =
                    itemView.context.resources.getFormattedOrderTime(
                        from = item.orderTimeFrom,
                        to = item.orderTimeTo
                    )
                // Each of the three date lines formats its date with DateFormat.DATE and puts it
                // into its own string resource.
                tvOrderDate.text =
                    itemView.context.resources.getString(
                        R.string.gord_order_date,
                        item.orderDate.format(DateFormat.DATE)
                    )
                tvDeliveryDate.text =
                    itemView.context.resources.getString(
                        R.string.gord_delivery_date,
                        item.deliveryDate.format(DateFormat.DATE)
                    )
                tvNextDeliveryDate.text =
                    itemView.context.resources.getString(
                        R.string.gord_next_delivery_date,
                        item.nextDeliveryDate.format(DateFormat.DATE)
                    )
            }
        }

        companion object {
            fun create(parent: ViewGroup): SupplierViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemGordSupplierBinding.inflate(inflater, parent, false)
                return SupplierViewHolder(
                    binding
                )
            }
        }
    }

    // create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplierViewHolder {
        val viewHolder = SupplierViewHolder.create(parent)
        // The listener is attached once per holder and reads the position only when tapped, so it
        // still finds the right item after the holder is rebound or the list changes.
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.adapterPosition
            // adapterPosition is NO_POSITION when the holder has no current item, for example
            // while it is being removed, and the tap is then ignored.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            getItem(position)?.let { itemModel ->
                onItemShowClick.invoke(itemModel)
            }
        }
        return viewHolder
    }

    // bind data with viewHolder (invoked by the layout manager)
    override fun onBindViewHolder(holder: SupplierViewHolder, position: Int) {
        holder.bind(holder.itemView, getItem(position))
    }
}
