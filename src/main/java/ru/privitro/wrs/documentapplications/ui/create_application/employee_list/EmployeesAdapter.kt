/*
 * Feeds a RecyclerView with employees, allowing one selection and a name search. allItemsList
 * keeps the last submitted list, and itemList holds the rows on screen, which the filter replaces
 * with the matching entries. Both lists hold the same EmployeeUI objects, so a selected flag set
 * through one list shows through the other. Each selection change clears every flag first and then
 * redraws all visible rows.
 */
package ru.privitro.wrs.documentapplications.ui.create_application.employee_list

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI

class EmployeesAdapter (
    private val onEmployeeSelected: (model: EmployeeUI) -> Unit
) : RecyclerView.Adapter<EmployeeViewHolder>(), Filterable {

    private val itemList = mutableListOf<EmployeeUI>()
    private var allItemsList = ArrayList<EmployeeUI>()

    fun setSelectedEmployee(employee: EmployeeUI) {
        unselectEveryEmployee()
        employee.selected = true
        notifyItemRangeChanged(0, itemCount)
    }

    fun submitList(list: List<EmployeeUI>) {
        itemList.clear()
        itemList.addAll(list)

        // This is a separate copy, because filtering clears and refills itemList and must not
        // empty the source it reads from.
        allItemsList = ArrayList(list)
        notifyDataSetChanged()
    }

    /**
     * Every holder shares this listener. All flags are cleared before the toggle, so the clicked
     * item always ends up selected, and a second click on the same row does not deselect it.
     */
    private val onEmployeeClicked: (model: EmployeeUI) -> Unit = { selectedEmployee ->
        unselectEveryEmployee()
        selectedEmployee.selected = !selectedEmployee.selected
        notifyItemRangeChanged(0, itemCount)

        onEmployeeSelected(selectedEmployee)
    }

    // Clears the selection on every employee, including those hidden by the current filter
    private fun unselectEveryEmployee() {
        itemList.forEach { it.selected = false }
        allItemsList.forEach { it.selected = false }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeViewHolder {
        return EmployeeViewHolder.create(parent, onEmployeeClicked)
    }

    override fun onBindViewHolder(holder: EmployeeViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredItems: MutableList<EmployeeUI> = mutableListOf()

            if (constraint.isNullOrEmpty()) {
                filteredItems.addAll(allItemsList)
            } else {
                // For example, the query " Ann" is lowercased and trimmed to "ann", and it matches
                // "Joanna" because the test looks for a substring anywhere in the name.
                val filterPattern: String = constraint.toString().lowercase(Locale.getDefault()).trim()
                for (item in allItemsList) {
                    if (item.name.lowercase(Locale.getDefault()).contains(filterPattern)) {
                        filteredItems.add(item)
                    }
                }
            }

            val results = FilterResults()
            results.values = filteredItems
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            val filteredList = results.values as List<EmployeeUI>

            itemList.clear()
            itemList.addAll(filteredList)
            notifyDataSetChanged()
        }
    }
}
