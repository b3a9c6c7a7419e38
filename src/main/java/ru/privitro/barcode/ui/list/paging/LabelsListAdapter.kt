/*
 * Shows paged Label items in a RecyclerView: each row is inflated from ItemLabelBinding and filled
 * with the label's name, formatted code and date, and tapping a row passes that label to the
 * optional click listener. The diff callback lets the paged list tell which rows stayed, moved or
 * changed when a new page list arrives.
 */
package ru.privitro.barcode.ui.list.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.barcode.R
import ru.privitro.barcode.common.toString
import ru.privitro.barcode.databinding.ItemLabelBinding
import ru.privitro.barcode.models.view.Label

class LabelsListAdapter(private val itemClickListener: ((label: Label) -> Unit)? = null) :
    PagedListAdapter<Label, LabelsListAdapter.StuffViewHolder>(StuffDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StuffViewHolder = StuffViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: StuffViewHolder,
        position: Int
    ) {
        // getItem returns null for a position whose page is not loaded yet; such a row is left
        // unbound and keeps whatever it showed before.
        getItem(position)?.let { stuff ->
            holder.bind(stuff)
            holder.itemView.setOnClickListener { itemClickListener?.invoke(stuff) }
        }
    }

    class StuffViewHolder(
        private val binding: ItemLabelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Label) = binding.run {
            tvName.text = item.name
            // The string resource is used as a format pattern, with the label code as its
            // argument.
            tvLocalcode.text = itemView.context.resources
                .getString(R.string.label_item_localcode).format(item.code)
            tvDate.text = item.date.toString("dd.MM.yyyy HH:mm")
        }

        companion object {
            fun create(parent: ViewGroup): StuffViewHolder {
                return StuffViewHolder(
                    ItemLabelBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                )
            }
        }
    }

    class StuffDiffCallback : DiffUtil.ItemCallback<Label>() {
        /**
         * A row's identity is its label code, and its name and date decide whether a row with the
         * same code needs rebinding.
         */
        override fun areItemsTheSame(
            oldItem: Label,
            newItem: Label
        ) = oldItem.code == newItem.code

        override fun areContentsTheSame(
            oldItem: Label,
            newItem: Label
        ) = oldItem.name == newItem.name && oldItem.date == newItem.date

    }

}
