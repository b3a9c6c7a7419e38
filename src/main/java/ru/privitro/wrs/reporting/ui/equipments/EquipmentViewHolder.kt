/*
 * Shows one Equipment in a list row: its name, a counter field and a comment. In read-only mode
 * the counter is disabled, the hint is hidden and the comment appears as plain text instead of the
 * editable field. create inflates the row, and bind sets every view state again from the model, so
 * a reused row keeps nothing from its previous item.
 */
package ru.privitro.wrs.reporting.ui.equipments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.reporting.databinding.RepItemEquipmentBinding
import ru.privitro.wrs.reporting.domain.model.Equipment

class EquipmentViewHolder(
    val binding: RepItemEquipmentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: Equipment, readOnly: Boolean) {
        binding.run {
            tvName.text = model.name

            tvCountTitleHint.isVisible = !readOnly

            // value
            if (model.value != null) {
                // setText fires any text watchers the adapter attached to this field.
                vCounter.etValue.setText(model.value.toString())
                // Puts the cursor after the last digit, e.g. after "12" at position 2.
                vCounter.etValue.setSelection(vCounter.etValue.text.toString().length)
            } else {
                // Clearing keeps a reused row from showing the previous item's count.
                vCounter.etValue.text.clear()
            }
            vCounter.etValue.isEnabled = !readOnly

            // comment
            etComment.isEnabled = !readOnly
            etComment.isVisible = !readOnly
            tvComment.isVisible = readOnly
            if (model.comment != null) {
                etComment.setText(model.comment)
                etComment.setSelection(etComment.text.toString().length)
                tvComment.text = model.comment
            } else {
                etComment.text.clear()
                tvComment.text = null
            }
        }
    }

    companion object {
        /**
         * Inflates without attaching; RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup) =
            EquipmentViewHolder(
                RepItemEquipmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
