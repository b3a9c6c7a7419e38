/*
 * Shows one rejection reason as a list row: create inflates the row layout for the parent
 * RecyclerView, and bind fills in the reason's name and picks the background colour from its
 * selected flag.
 */
package ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.databinding.RejectionReasonItemBinding
import ru.privitro.wrs.acceptancegoods.domain.model.RejectionReason

class RejectionReasonViewHolder(
    val binding: RejectionReasonItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: RejectionReason) {
        binding.tvReasonName.text = model.name

        // A colour resource id is chosen first and then resolved against the row's context, so the
        // list's theme decides the actual colour.
        val color = if (model.selected) {
            R.color.ag_selected_reason
        } else {
            R.color.ag_deselected_reason
        }
        binding.flRoot.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
    }

    companion object {
        fun create(parent: ViewGroup): RejectionReasonViewHolder =
            RejectionReasonViewHolder(
                RejectionReasonItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
