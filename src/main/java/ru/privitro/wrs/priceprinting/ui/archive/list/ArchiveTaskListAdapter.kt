/*
 * Shows archived print tasks as list rows with the task type title, a finished status and the
 * creation date, and sends row clicks to a callback. It plugs into NetworkStateAdapter through two
 * overridden hooks, one creating item holders and one binding an item to a holder, and compares
 * items with PrintTaskResponse.DIFF_UTIL.
 */
package ru.privitro.wrs.priceprinting.ui.archive.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.priceprinting.databinding.ItemPpPrintTaskBinding
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintTaskResponse
import ru.privitro.wrs.priceprinting.ui.base.adapter.NetworkStateAdapter
import ru.privitro.wrs.priceprinting.util.DateFormat
import ru.privitro.wrs.priceprinting.util.format
import ru.privitro.wrs.priceprinting.util.setStatus

class ArchiveTaskListAdapter(
    private val onItemClickListener: (item: PrintTaskResponse) -> Unit
) : NetworkStateAdapter<PrintTaskResponse>(PrintTaskResponse.DIFF_UTIL) {
    class ViewHolder private constructor(
        private val binding: ItemPpPrintTaskBinding
    ) : ItemViewHolder(binding.root) {
        fun bind(item: PrintTaskResponse) {
            binding.tvTitle.setText(item.type.stringRes)
            // The status is the constant FINISHED for every row, whatever the item holds.
            binding.tvStatus.setStatus(PrintTaskStatus.FINISHED)
            binding.tvDate.text = item.createDate.format(DateFormat.VIEW_DATE_TIME)
        }

        companion object {
            /**
             * The private constructor makes this the only way to build a holder; attachToParent is
             * false because RecyclerView attaches rows itself.
             */
            fun create(parent: ViewGroup): ViewHolder {
                val binding = ItemPpPrintTaskBinding.inflate(
                    /* inflater = */ LayoutInflater.from(parent.context),
                    /* parent = */ parent,
                    /* attachToParent = */ false
                )
                return ViewHolder(binding)
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup): ItemViewHolder {
        val holder = ViewHolder.create(parent)
        // The listener is set once per holder, so the position is read at click time, since a
        // recycled holder shows different rows over time.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION means the holder no longer maps to an adapter row, and getItem can
            // return null; in either case the click is ignored.
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let { item ->
                    onItemClickListener(item)
                }
            }
        }
        return holder
    }

    override fun onBindItemViewHolder(holder: ItemViewHolder, item: PrintTaskResponse) {
        // Only this adapter's ViewHolder is bound; any other ItemViewHolder passed here is left
        // unchanged.
        when (holder) {
            is ViewHolder -> holder.bind(item)
        }
    }
}
