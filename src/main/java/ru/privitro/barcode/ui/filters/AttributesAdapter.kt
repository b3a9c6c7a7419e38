/*
 * Shows the attributes of one group as RecyclerView rows and records the user's choices in
 * selectedAttributes. DICTIONARY attributes get multi-select rows and all other types get period
 * rows. Setting groups or currentGroup re-resolves the shown attributes through updateGroup. Each
 * row callback edits selectedAttributes and then rebinds the whole list.
 */
package ru.privitro.barcode.ui.filters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import ru.privitro.barcode.models.AttributeType
import ru.privitro.barcode.models.local.AttributeWithParameters
import ru.privitro.barcode.models.remote.requests.AttributeWithValuesRequest
import ru.privitro.barcode.models.view.GroupWithAttributes

class AttributesAdapter(private val dateFormat: SimpleDateFormat): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val MULTISELECT = 0
        private const val PERIOD = 1
    }
    /**
     * Switching groups replaces only the shown rows; selections made for other groups stay in
     * selectedAttributes.
     */
    var currentGroup: Long? = null
        set(value) {
            field = value
            updateGroup()
        }
    private var currentAttributes = listOf<AttributeWithParameters>()
    /**
     * Holds at most one entry per attribute id. A row callback updates the existing entry or adds
     * one, and removes it when the row reports null.
     */
    var selectedAttributes = mutableListOf<AttributeWithValuesRequest>()
    var groups: List<GroupWithAttributes> = listOf()
        set(value) {
            field = value
            updateGroup()
        }

    override fun getItemViewType(position: Int): Int {
        // Every type other than DICTIONARY uses the period row, not only date types.
        return if (currentAttributes[position].type == AttributeType.DICTIONARY) MULTISELECT else PERIOD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MULTISELECT) {
            MulticheckViewHolder.create(parent)
        } else {
            PeriodViewHolder.create(parent)
        }
    }

    override fun getItemCount(): Int = currentAttributes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val parameters = currentAttributes[position]
        if (holder is MulticheckViewHolder) {
            // The row gets the value ids chosen earlier, or null if this attribute has no entry
            // yet.
            holder.bind(parameters, selectedAttributes.firstOrNull { it.id == parameters.id }?.valuesIds ) {
                if (it != null) {
                    selectedAttributes.firstOrNull { sel -> sel.id == parameters.id }?.apply {
                        this.valuesIds = it
                    } ?: selectedAttributes.add(AttributeWithValuesRequest(parameters.id, it, null, null))
                } else {
                    selectedAttributes.removeAll { sel -> sel.id == parameters.id }
                }
                // Rebinds all rows so each one reflects the updated selection.
                notifyDataSetChanged()
            }
        } else if (holder is PeriodViewHolder) {
            val selected = selectedAttributes.firstOrNull { it.id == parameters.id }
            // A period is passed only when both dates are set, so an entry with one missing date
            // binds as null.
            holder.bind(parameters, if (selected?.startDate != null && selected.endDate != null) selected.startDate!! to selected.endDate!! else null, dateFormat) {
                if (it != null) {
                    selectedAttributes.firstOrNull { sel -> sel.id == parameters.id }?.apply {
                        startDate = it.first
                        endDate = it.second
                    } ?: selectedAttributes.add(AttributeWithValuesRequest(parameters.id, null, it.first, it.second))
                } else {
                    selectedAttributes.removeAll { sel -> sel.id == parameters.id }
                }
                notifyDataSetChanged()
            }
        }
    }

    private fun updateGroup() {
        // A null or unknown group id yields an empty list, so getItemCount returns 0.
        currentAttributes = groups.find { it.id == currentGroup }?.attributes ?: listOf()
    }
}
