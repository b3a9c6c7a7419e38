/*
 * Shows simple supplies in a RecyclerView and reports taps through the callback. Rows are matched
 * by supply number and redrawn when any field differs. Each click looks up the item by the
 * holder's position at tap time.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepSelectSupplies

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.supplies.domain.model.SimpleSupply

class SimpleSuppliesAdapter(
    private val onClick: (SimpleSupply) -> Unit
) : ListAdapter<SimpleSupply, SimpleSupplyViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleSupplyViewHolder =
        SimpleSupplyViewHolder.create(parent).also { holder ->
            holder.itemView.setOnClickListener {
                // The position is read at click time, not when the holder is created, because
                // holders are reused for other rows.
                val position = holder.bindingAdapterPosition
                // NO_POSITION appears while the row is being removed or the layout is pending;
                // such taps are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let(onClick)
                }
            }
        }

    override fun onBindViewHolder(holder: SimpleSupplyViewHolder, position: Int) {
        getItem(position)?.let { model -> holder.bind(model) }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SimpleSupply>() {

            // Supply number acts as the row identity, so two supplies with the same number animate
            // as one row changing.
            override fun areItemsTheSame(oldItem: SimpleSupply, newItem: SimpleSupply): Boolean =
                oldItem.number == newItem.number

            // Relies on SimpleSupply equality, so a change such as the selected flag triggers a
            // rebind.
            override fun areContentsTheSame(oldItem: SimpleSupply, newItem: SimpleSupply): Boolean =
                oldItem == newItem
        }
    }
}
