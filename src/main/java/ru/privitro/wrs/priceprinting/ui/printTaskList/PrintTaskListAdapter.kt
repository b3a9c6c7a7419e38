/*
 * Shows print jobs with their status and creation time, diffed by PrintTask.WithStatus.DIFF_UTIL.
 * A tap reports the wrapped PrintTask, not the list item.
 */
package ru.privitro.wrs.priceprinting.ui.printTaskList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.priceprinting.databinding.ItemPpPrintTaskBinding
import ru.privitro.wrs.priceprinting.domain.model.entity.PrintTask
import ru.privitro.wrs.priceprinting.util.DateFormat
import ru.privitro.wrs.priceprinting.util.format
import ru.privitro.wrs.priceprinting.util.setStatus

class PrintTaskListAdapter(
    private val onItemClickListener: (item: PrintTask) -> Unit
) : ListAdapter<PrintTask.WithStatus, PrintTaskListAdapter.ViewHolder>(PrintTask.WithStatus.DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemPpPrintTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // The listener is set once per holder and reads the position at click time, so rebinding
        // needs no new listener.
        holder.itemView.setOnClickListener {
            // NO_POSITION, as when the row was just removed, drops the click instead of reading a
            // wrong item.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener(getItem(position).printTask)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: ItemPpPrintTaskBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PrintTask.WithStatus) {
            binding.tvTitle.setText(item.printTask.type.stringRes)
            binding.tvStatus.setStatus(item.status)
            binding.tvDate.text = item.printTask.createdAt.format(DateFormat.VIEW_DATE_TIME)
        }
    }
}
