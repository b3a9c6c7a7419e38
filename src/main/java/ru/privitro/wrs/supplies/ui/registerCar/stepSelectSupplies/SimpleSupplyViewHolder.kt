/*
 * Binds one supply row: number, invoice number, formatted date and the selection checkbox. When
 * the supply is already attached to a car, the row shows that car (or a generic note), and the
 * root view, checkbox and labels are styled as disabled. Otherwise the car group is hidden and
 * normal styling is restored. Both branches set every styled property because a recycled holder
 * may keep the look of the row it showed before.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepSelectSupplies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.toLocalDate
import ru.privitro.wrs.supplies.databinding.SupItemSimpleSupplyBinding
import ru.privitro.wrs.supplies.domain.model.SimpleSupply

class SimpleSupplyViewHolder(val binding: SupItemSimpleSupplyBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: SimpleSupply) {
        with(model) {
            val context = binding.root.context
            binding.tvSupplyNumber.text = number
            binding.tvInvoiceNumber.text = invoiceNumber
            binding.tvDate.text = date.toLocalDate()
            binding.cbSelect.isChecked = selected

            // A supply already attached to a car is shown disabled
            if (attachedToCar != null) {
                // A blank car value still counts as attached but has no car to name, so a generic
                // "another registration" text is used. A non-blank value is formatted into the car
                // string.
                binding.tvAttachedToCar.text = if (attachedToCar.isBlank()) {
                    binding.root.context.getString(R.string.sup_attached_to_another_registration)
                } else {
                    binding.root.context.getString(R.string.sup_attached_to_car, attachedToCar)
                }
                binding.groupCar.visibility = View.VISIBLE

                with(binding.root) {
                    // Disabling the root and the checkbox separately keeps both the row and the
                    // box from responding to taps.
                    isEnabled = false
                    binding.cbSelect.isEnabled = false
                    setBackgroundColor(ContextCompat.getColor(context, R.color.sup_light_gray_disabled))
                }
                val labelDisabledColor = ContextCompat.getColor(context, R.color.sup_text_disabled)
                binding.tvSupplyNumberLabel.setTextColor(labelDisabledColor)
                binding.tvInvoiceNumberLabel.setTextColor(labelDisabledColor)
                binding.tvDateLabel.setTextColor(labelDisabledColor)
            } else {
                // This branch undoes everything the attached branch changed, so a reused holder
                // does not stay gray or disabled.
                binding.groupCar.visibility = View.GONE
                with(binding.root) {
                    isEnabled = true
                    binding.cbSelect.isEnabled = true
                    setBackgroundColor(ContextCompat.getColor(context, R.color.sup_white))
                }
                // The normal label color is applied explicitly because a recycled row may still
                // carry the disabled color.
                val labelNormalColor = ContextCompat.getColor(context, R.color.sup_dark_gray)
                binding.tvSupplyNumberLabel.setTextColor(labelNormalColor)
                binding.tvInvoiceNumberLabel.setTextColor(labelNormalColor)
                binding.tvDateLabel.setTextColor(labelNormalColor)
            }
        }
    }

    companion object {
        /**
         * The binding is inflated with attachToParent false because RecyclerView attaches the view
         * itself.
         */
        fun create(parent: ViewGroup) = SimpleSupplyViewHolder(
            binding = SupItemSimpleSupplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
