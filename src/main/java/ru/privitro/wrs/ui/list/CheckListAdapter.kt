/*
 * Shows a mixed list of group and menu rows, choosing each row's layout by which field of its
 * CheckListItem is set. Row clicks go to the two callbacks given at construction. Per-State counts
 * are pushed separately through submitCounters and looked up by each menu row's category when it
 * binds.
 */
package ru.privitro.wrs.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.privitro.wrs.core.net.State

class CheckListAdapter(
    private val onGroupClick: (CheckListGroup) -> Unit,
    private val onMenuClick: (CheckListMenu) -> Unit
) : ListAdapter<CheckListItem, CheckListViewHolder>(Differ()) {

    private var counters: Map<State, Long> = emptyMap()

    /**
     * An item with a menu is a menu row even when group is also set; only items without a menu
     * become group rows.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).run {
            when {
                menu != null -> CheckListViewHolder.TYPE.MENU.intVal
                else -> CheckListViewHolder.TYPE.GROUP.intVal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckListViewHolder {
        return when (CheckListViewHolder.TYPE.fromInt(viewType)) {
            CheckListViewHolder.TYPE.GROUP -> CheckListViewHolder.Group.create(parent, onGroupClick)
            CheckListViewHolder.TYPE.MENU -> CheckListViewHolder.Menu.create(parent, onMenuClick)
        }
    }

    override fun onBindViewHolder(holder: CheckListViewHolder, position: Int) {
        val item = getItem(position)
        // If the item's matching field is null, the holder keeps whatever it showed before.
        when (holder) {
            is CheckListViewHolder.Group -> item.group?.also { holder.bind(it) }
            is CheckListViewHolder.Menu -> item.menu?.also { holder.bind(it, counters[it.category]) }
        }
    }

    /**
     * Rebinds every current row so that menu rows pick up the new counts. A category missing from
     * the map binds with null.
     */
    fun submitCounters(counters: Map<State, Long>) {
        this.counters = counters
        notifyItemRangeChanged(0, itemCount)
    }

    private class Differ : DiffUtil.ItemCallback<CheckListItem>() {
        override fun areItemsTheSame(oldItem: CheckListItem, newItem: CheckListItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CheckListItem, newItem: CheckListItem): Boolean {
            return oldItem == newItem
        }
    }
}
