/*
 * Renders one employee row: the companion factory inflates the row layout without attaching it to
 * the parent, and bind writes the name, colours the background from the item's selected flag and
 * sends row clicks to the callback given at construction.
 */
package ru.privitro.wrs.documentapplications.ui.create_application.employee_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.databinding.VhItemEmployeeBinding
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI

class EmployeeViewHolder(
    private val binding: VhItemEmployeeBinding,
    private val onEmployeeClicked: (model: EmployeeUI) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup, onItemClicked: (model: EmployeeUI) -> Unit): EmployeeViewHolder {
            val binding = VhItemEmployeeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmployeeViewHolder(binding, onItemClicked)
        }
    }

    /**
     * Runs again each time the holder is reused, so the click listener is replaced and always
     * captures the item now bound. Both colour branches are needed, or a recycled row would keep
     * another row's highlight.
     */
    fun bind(item: EmployeeUI) {
        binding.root.setOnClickListener { onEmployeeClicked(item) }
        binding.employeeName.apply {
            text = item.name
            setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    if (item.selected) R.color.light_gray_selected else R.color.white,
                    null
                )
            )
        }
    }
}
