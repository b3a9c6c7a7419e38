/*
 * Shows one document type as a checkable row. The item's selected state is restored without
 * notifying anyone, and later toggles of the row or the checkbox report the bound item through the
 * callback.
 */
package ru.privitro.wrs.documentapplications.ui.application_filter.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.documentapplications.databinding.VhItemFilterDocTypeBinding
import ru.privitro.wrs.documentapplications.domain.models.FilterDocumentType

internal class DocumentTypeViewHolder(
    private val binding: VhItemFilterDocTypeBinding,
    private val onDocTypeItemClicked: (FilterDocumentType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: FilterDocumentType) {
        with(binding) {
            // A tap anywhere on the row flips the checkbox, which fires the listener set below, so
            // row taps and checkbox taps reach the callback the same way.
            root.setOnClickListener {
                docTypeCheck.isChecked = !docTypeCheck.isChecked
            }
            // The previous item's listener is detached first, so restoring the saved state reports
            // no item.
            docTypeCheck.setOnCheckedChangeListener(null)
            docTypeCheck.isChecked = item.isSelected
            // The new checked value is ignored and the item is passed as it was bound, so the
            // receiver has to treat each call as a toggle.
            docTypeCheck.setOnCheckedChangeListener { _, _ ->
                onDocTypeItemClicked(item)
            }
            docTypeName.text = item.name
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onItemClicked: (FilterDocumentType) -> Unit,
        ): DocumentTypeViewHolder {
            // attachToParent is false because RecyclerView attaches the view itself, while the
            // parent still provides the layout params.
            val binding = VhItemFilterDocTypeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DocumentTypeViewHolder(binding, onItemClicked)
        }
    }
}
