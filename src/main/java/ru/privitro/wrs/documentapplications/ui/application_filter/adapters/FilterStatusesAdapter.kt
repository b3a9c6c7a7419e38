/*
 * Lists filter application statuses: each row's holder gets the adapter's click callback, and
 * binding hands the item at the position to the holder, which colors the indicator and sets up the
 * checkbox.
 */
package ru.privitro.wrs.documentapplications.ui.application_filter.adapters

import android.view.ViewGroup
import ru.privitro.wrs.documentapplications.domain.models.FilterApplicationStatus
import ru.privitro.wrs.documentapplications.ui.application_filter.viewholders.StatusViewHolder
import ru.privitro.wrs.documentapplications.ui.common.base.BaseAdapter

internal class FilterStatusesAdapter(
    private val onStatusItemClicked: (FilterApplicationStatus) -> Unit,
) : BaseAdapter<FilterApplicationStatus, StatusViewHolder>() {

    /**
     * Holders are created with the same callback, and each reports the item it was last bound to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder =
        StatusViewHolder.create(parent, onStatusItemClicked)

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
