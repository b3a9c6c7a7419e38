/*
 * Renders one RegistrationWithSupplies into a row of the registrations list: the companion factory
 * inflates the row layout, and bind fills its text views from the model.
 */
package ru.privitro.wrs.supplies.ui.localRegistartions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ru.privitro.wrs.supplies.common.toDateTime
import ru.privitro.wrs.supplies.databinding.SupItemRegistrationBinding
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies

class RegistrationViewHolder(val binding: SupItemRegistrationBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): RegistrationViewHolder {
            // Inflates with the parent so layout params apply, but attachToParent is false because
            // RecyclerView attaches the row itself.
            val binding = SupItemRegistrationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RegistrationViewHolder(binding)
        }
    }

    /**
     * model.date goes to java.util.Date, so it is read as epoch milliseconds; a blank car number
     * or driver name shows "---" instead.
     */
    fun bind(model: RegistrationWithSupplies) {
        binding.apply {
            // date
            tvStartDate.text = Date(model.date).toDateTime()
            // car info
            tvCarNumber.text = if (model.carNumber.isNotBlank()) model.carNumber else "---"
            tvDriverName.text = if (model.driverName.isNotBlank()) model.driverName else "---"
            // Supply numbers are joined with commas, so numbers 12 and 15 give "12, 15"; an empty
            // supplies list leaves the text empty.
            tvSupplyNumbers.text = model.supplies.joinToString(", ") { it.number }
        }
    }
}
