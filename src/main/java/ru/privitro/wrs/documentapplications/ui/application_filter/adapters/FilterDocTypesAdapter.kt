/*
 * Lists filter document types: each row's holder is created with the adapter's click callback, and
 * binding passes the item at that position to the holder, which sets up the row's checkbox and
 * label.
 */
package ru.privitro.wrs.documentapplications.ui.application_filter.adapters

import android.view.ViewGroup
import ru.privitro.wrs.documentapplications.domain.models.FilterDocumentType
import ru.privitro.wrs.documentapplications.ui.application_filter.viewholders.DocumentTypeViewHolder
import ru.privitro.wrs.documentapplications.ui.common.base.BaseAdapter

internal class FilterDocTypesAdapter(
    private val onDocTypeItemClicked: (FilterDocumentType) -> Unit,
) : BaseAdapter<FilterDocumentType, DocumentTypeViewHolder>() {

    /**
     * Every holder shares this one callback, and the item it reports is the one from that holder's
     * latest bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentTypeViewHolder =
        DocumentTypeViewHolder.create(parent, onDocTypeItemClicked)

    override fun onBindViewHolder(holder: DocumentTypeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
