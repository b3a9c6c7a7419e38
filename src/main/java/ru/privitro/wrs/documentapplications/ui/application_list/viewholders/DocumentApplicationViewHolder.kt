/*
 * Fills the shared item layout from one DocumentApplication and builds the holder subtype for a
 * given view type. Both subtypes inflate the same VhItemDaBinding and differ only in class. bind
 * sets the receiver, document type, creation date and status text, and tints the status indicator
 * by status category.
 */
package ru.privitro.wrs.documentapplications.ui.application_list.viewholders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.documentapplications.databinding.VhItemDaBinding
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.ui.application_list.adapters.DocumentApplicationListAdapter.Companion.ITEM_APPLICATION
import ru.privitro.wrs.documentapplications.ui.application_list.adapters.DocumentApplicationListAdapter.Companion.ITEM_DRAFT
import ru.privitro.wrs.documentapplications.util.formatToPattern
import ru.privitro.wrs.documentapplications.util.getIndicatorColorForStatus

abstract class DocumentApplicationViewHolder(
    private val binding: VhItemDaBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: DocumentApplication?) {
        binding.apply {
            // A null item leaves every view showing what it was last bound to.
            if (item != null) {
                appName.text = item.receiver
                appDocType.text = item.docType
                appDate.text = item.createDate.formatToPattern("dd.MM.yyyy")
                appStatus.text = item.statusName
                // The single colour for the status category is wrapped in a ColorStateList, so the
                // indicator has the same tint in every view state.
                statusIndicator.statusIndicator.backgroundTintList =
                    ColorStateList.valueOf(
                        root.context.getIndicatorColorForStatus(item.statusCategory),
                    )
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewType: Int,
        ): DocumentApplicationViewHolder {
            val binding =
                VhItemDaBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // Any viewType other than ITEM_DRAFT or ITEM_APPLICATION throws IllegalStateException
            // after the binding has been inflated.
            return when (viewType) {
                ITEM_DRAFT -> DraftViewHolder(binding)
                ITEM_APPLICATION -> ApplicationViewHolder(binding)
                else -> throw IllegalStateException("Unknown viewType")
            }
        }
    }
}
