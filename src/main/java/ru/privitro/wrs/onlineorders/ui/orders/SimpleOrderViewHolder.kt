/*
 * Shows one SimpleOrder as a list row: create inflates the row layout for a parent, and bind
 * writes the order's number, customer, sum and date into the bound views.
 */
package ru.privitro.wrs.onlineorders.ui.orders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.getFormattedDate
import ru.privitro.wrs.onlineorders.common.toMoneyFormat
import ru.privitro.wrs.onlineorders.databinding.OoItemSimpleOrderBinding
import ru.privitro.wrs.onlineorders.domain.model.SimpleOrder

class SimpleOrderViewHolder(val binding: OoItemSimpleOrderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SimpleOrderViewHolder {
            return SimpleOrderViewHolder(
                OoItemSimpleOrderBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(order: SimpleOrder) = with(binding) {
        tvOrderNumber.text = order.number
        tvCustomer.text = order.customer
        // The sum text is the formatted amount, a space, then the currency string resource.
        tvSum.text = order.sum.toMoneyFormat() + " " + root.context.getString(R.string.oo_rub)
        // The date text is the "from" string resource, a space, then the formatted order date.
        tvOrderDate.text = root.context.getString(R.string.oo_from) + " " + getFormattedDate(order.date)
    }
}
