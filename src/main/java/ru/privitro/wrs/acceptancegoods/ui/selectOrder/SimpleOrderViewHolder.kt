/*
 * Fills one order row from a SimpleOrder by copying its text fields, reformatting the next order
 * date and choosing a status label with a coloured icon. The companion create inflates the row
 * layout for a RecyclerView.
 */
package ru.privitro.wrs.acceptancegoods.ui.selectOrder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.databinding.OrderItemBinding
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder

class SimpleOrderViewHolder(val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(order: SimpleOrder) {
        binding.tvInvoiceNumberValue.text = order.invoiceNumber
        binding.tvOrderNumberValue.text = order.number
        // The count is converted to a string because setText with a bare Int would be read as a
        // string resource id.
        binding.tvLocalCodeCountValue.text = order.localcodeCount.toString()
        // An unparseable date falls back to the raw text
        val date = runCatching {
            // A ParseException from an unmatched string is caught by runCatching. SimpleDateFormat
            // is lenient by default, so out-of-range day or month values roll over rather than
            // fail, and text after a matching prefix is ignored. A dd-MM-yyyy value comes out as
            // dd.MM.yyyy.
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                .parse(order.nextOrderDate)
        }.getOrNull()
        if (date == null) {
            binding.tvNextOrderDate.text = order.nextOrderDate
        } else {
            binding.tvNextOrderDate.text = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                .format(date)
        }
        binding.tvProviderCodeValue.text = order.providerCode

        // Each branch sets both the label and the icon, so a reused holder never keeps the
        // previous order's status for these three values.
        when (order.status) {
            OrderStatus.NEW -> {
                binding.tvStatus.text = binding.root.context.getString(R.string.ag_status_new)
                binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_status_green))
            }
            OrderStatus.IN_PROGRESS -> {
                binding.tvStatus.text = binding.root.context.getString(R.string.ag_status_in_progress)
                binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_status_gray))
            }
            OrderStatus.CLOSED -> {
                binding.tvStatus.text = binding.root.context.getString(R.string.ag_status_closed)
                binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_status_red))
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): SimpleOrderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing parent supplies its layout params, and false leaves attaching the row to the
            // RecyclerView.
            val binding = OrderItemBinding.inflate(inflater, parent, false)
            return SimpleOrderViewHolder(binding)
        }
    }
}
