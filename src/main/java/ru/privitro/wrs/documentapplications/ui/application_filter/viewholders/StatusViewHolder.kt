/*
 * Shows one application status as a checkable row with a colored indicator. Each bind recolors the
 * indicator from the item's category and restores the selected state without notifying anyone.
 * Later toggles of the row or the checkbox report the bound item through the callback.
 */
package ru.privitro.wrs.documentapplications.ui.application_filter.viewholders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.documentapplications.databinding.VhItemFilterStatusBinding
import ru.privitro.wrs.documentapplications.domain.models.FilterApplicationStatus
import ru.privitro.wrs.documentapplications.util.getIndicatorColorForStatus

internal class StatusViewHolder(
    private val binding: VhItemFilterStatusBinding,
    private val onStatusItemClicked: (FilterApplicationStatus) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: FilterApplicationStatus) {
        with(binding) {
            // Row taps only flip the checkbox and leave the callback to its checked-change
            // listener, so both kinds of tap report once.
            root.setOnClickListener {
                statusCheck.isChecked = !statusCheck.isChecked
            }
            // The tint is set again on every bind, so a recycled row never keeps the color of the
            // status it showed before.
            statusIndicator.statusIndicator.backgroundTintList = ColorStateList.valueOf(
                root.context.getIndicatorColorForStatus(
                    item.category
                )
            )
            // The previous item's listener is detached first, so restoring the saved state reports
            // no item.
            statusCheck.setOnCheckedChangeListener(null)
            statusCheck.isChecked = item.isSelected
            // The listener does not read the checked flag and reports the item as bound, so the
            // callback has to treat each call as a toggle.
            statusCheck.setOnCheckedChangeListener { _, _ ->
                onStatusItemClicked(item)
            }
            statusName.text = item.name
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onItemClicked: (FilterApplicationStatus) -> Unit,
        ): StatusViewHolder {
            // The view is not attached here because RecyclerView adds it when the holder is used.
            val binding = VhItemFilterStatusBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StatusViewHolder(binding, onItemClicked)
        }
    }
}
