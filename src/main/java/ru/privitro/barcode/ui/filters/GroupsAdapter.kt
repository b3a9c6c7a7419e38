/*
 * Feeds an AdapterView with group rows, each a TextView showing the group name, under a leading
 * null row meaning no group. Assigning groups rebuilds the list with that null in front and
 * refreshes the view. indexOfId maps a stored group id back to a row position.
 */
package ru.privitro.barcode.ui.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import ru.privitro.barcode.R
import ru.privitro.barcode.common.findIndexOf
import ru.privitro.barcode.models.view.GroupWithAttributes

class GroupsAdapter : BaseAdapter() {

    // The first entry is always null and stands for "no group selected"
    var groups: List<GroupWithAttributes?> = listOf(null)
        set(value) {
            field = mutableListOf<GroupWithAttributes?>().apply {
                add(null)
                addAll(value)
            }
            notifyDataSetChanged()
        }

    override fun getCount(): Int = groups.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_parameter, parent, false)

        bind(view, position)
        return view
    }

    override fun getItem(position: Int): GroupWithAttributes? =  groups[position]


    /**
     * The null row reports -1, which indexOfId treats the same as null.
     */
    override fun getItemId(position: Int): Long = groups[position]?.id ?: -1

    private fun bind(itemView: View, position: Int) {
        val view = itemView as TextView
        val group: GroupWithAttributes? = groups[position]
        view.text = group?.name ?: ""
    }

    fun indexOfId(id: Long?): Int {
        if (id == null) {
            return 0
        }
        if (id == -1L) {
            return 0
        } else {
            // Positions count the leading null row, so the first real group is at 1. An id not in
            // the list falls back to 0, the no-group row.
            return groups.findIndexOf { id == it?.id } ?: 0
        }
    }

}
