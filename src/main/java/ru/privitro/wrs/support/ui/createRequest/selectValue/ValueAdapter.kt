/*
 * Drives a selectable list of ValidValue rows: values fixes which rows exist and their order,
 * while a separate set records which ones are checked. Row clicks come back from each holder as
 * positions and toggle that set. getSelectedItemList reads the result back.
 */
package ru.privitro.wrs.support.ui.createRequest.selectValue

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.domain.model.remote.ValidValue

internal class ValueAdapter(
    private val isSingleChoice: Boolean,
    private val values: List<ValidValue>,
    items: List<ValidValue>
) : RecyclerView.Adapter<ValueViewHolder>() {
    /**
     * Starts from the items passed in. Because it is a set, equal values collapse into one entry.
     */
    private val selectedItems = items.toMutableSet()

    private fun getItem(position: Int) = values[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        return ValueViewHolder.create(parent, itemClickListener)
    }

    /**
     * Clicking a checked row unchecks it. In single-choice mode, clicking an unchecked row first
     * empties the set, so afterwards only that row is checked. The whole list is redrawn so the
     * previous check mark disappears as well.
     */
    private val itemClickListener: (Int) -> Unit = listener@{ position ->
        if (position == RecyclerView.NO_POSITION) return@listener
        val item = getItem(position)
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            if (isSingleChoice) {
                selectedItems.clear()
            }
            selectedItems.add(item)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = values.size

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(getItem(position), selectedItems.contains(item))
    }

    /**
     * Returns a new list, so later clicks do not change what the caller received.
     */
    fun getSelectedItemList(): ArrayList<ValidValue> {
        return ArrayList(selectedItems)
    }
}
