/*
 * Holds one row of the reasons list. create inflates the item layout without attaching it to the
 * parent, as RecyclerView requires, and bind writes the reason text into that row.
 */
package ru.privitro.wrs.unsoldgoods.ui.reasonsDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.unsoldgoods.databinding.UgItemUnsoldReasonBinding
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldReason

class UnsoldReasonViewHolder(
    val binding: UgItemUnsoldReasonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: UnsoldReason) {
        binding.tvReasonName.setText(model.reason)
    }

    companion object {

        fun create(parent: ViewGroup): UnsoldReasonViewHolder {
            val binding = UgItemUnsoldReasonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return UnsoldReasonViewHolder(binding)
        }
    }
}
