package ru.privitro.barcode.ui.bt.common

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * The list of found printers; a tap passes the printer to onClick.
 */
class PrinterAdapter(
    private val onClick: (Printer) -> Unit
) : ListAdapter<Printer, PrinterViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PrinterViewHolder.create(parent, onClick)

    override fun onBindViewHolder(holder: PrinterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Printer>() {
            override fun areItemsTheSame(oldItem: Printer, newItem: Printer) =
                oldItem.address == newItem.address

            override fun areContentsTheSame(oldItem: Printer, newItem: Printer) = oldItem == newItem
        }
    }
}
