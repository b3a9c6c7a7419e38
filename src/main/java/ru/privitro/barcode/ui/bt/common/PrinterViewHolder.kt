/*
 * Shows one Printer as a list row with its name and address, and reports taps through the
 * callback. The click listener is set once at creation and reads whatever printer the latest bind
 * stored, so a recycled row reports its current printer.
 */
package ru.privitro.barcode.ui.bt.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.barcode.databinding.ItemDeviceBinding

class PrinterViewHolder(
    private val binding: ItemDeviceBinding,
    onClick: (Printer) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var item: Printer? = null

    init {
        binding.root.setOnClickListener {
            // Before the first bind, item is null and a tap does nothing.
            item?.run(onClick)
        }
    }

    fun bind(printer: Printer) {
        with(binding) {
            this@PrinterViewHolder.item = printer
            tvName.text = printer.name
            tvMac.text = printer.address
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onChoose: (Printer) -> Unit
        ) = PrinterViewHolder(
            ItemDeviceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onChoose
        )
    }
}
