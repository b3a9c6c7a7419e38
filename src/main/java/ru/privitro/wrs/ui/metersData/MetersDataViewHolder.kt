/*
 * Holds one meter row: bind writes the code, indication and note into the row's views and adapts
 * them for read-only rows, and the two edit fields are exposed for use outside the holder.
 * Instances come only from create, which inflates the row into the parent's context without
 * attaching it.
 */
package ru.privitro.wrs.ui.metersData

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.R
import ru.privitro.wrs.databinding.ItemMdtMeterBinding
import ru.privitro.wrs.domain.model.ui.MeterDataUI

class MetersDataViewHolder private constructor(
    private val binding: ItemMdtMeterBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MeterDataUI, isEditable: Boolean) {
        binding.tvMeterCode.text = item.code
        // A null indication leaves the field empty; 12.5 is shown as "12.5" through
        // Double.toString.
        binding.etMeterIndication.setText(item.indication?.toString())
        binding.etNote.setText(item.note)

        // On read-only rows the hint tells whether an indication was filled, and the note label
        // and field are hidden when there is no note.
        if (isEditable.not()) {
            binding.etMeterIndication.hint =
                itemView.context.getString(
                    if (item.indication == null) R.string.md_field_not_filled else R.string.mdt_input_float_value
                )

            binding.tvNote.visibility = if (item.note != null) View.VISIBLE else View.GONE
            binding.etNote.visibility = if (item.note != null) View.VISIBLE else View.GONE
        }
    }

    val etMeterIndication: EditText get() = binding.etMeterIndication

    val etNote: EditText get() = binding.etNote

    companion object {
        fun create(parent: ViewGroup): MetersDataViewHolder =
            MetersDataViewHolder(
                ItemMdtMeterBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
    }
}
