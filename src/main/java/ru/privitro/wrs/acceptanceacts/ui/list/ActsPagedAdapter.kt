/*
 * Feeds pages of ListAct into a RecyclerView through PagedListAdapter, with one ActViewHolder per
 * row. Each row shares the click callback. getItem returns null for items not yet loaded, and
 * those rows are bound as placeholders. ActsDiffCallback matches rows by uid and rebinds a row
 * only when equals reports that its content changed.
 */
package ru.privitro.wrs.acceptanceacts.ui.list

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import java.text.SimpleDateFormat
import java.util.Locale

import ru.privitro.wrs.acceptanceacts.domain.models.ListAct
import ru.privitro.wrs.acceptanceacts.ui.userReadDayFormat

/**
 * Адаптер для RV со списоком актов.
 */
class ActsPagedAdapter(
    private val onClick: (act: ListAct) -> Unit
) : PagedListAdapter<ListAct, ActViewHolder>(ActsDiffCallback) {

    /**
     * One formatter per adapter, using the default locale at construction time and reused for
     * every row.
     */
    private val dateFormat: SimpleDateFormat = userReadDayFormat(Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActViewHolder =
        ActViewHolder.create(parent, onClick)

    override fun onBindViewHolder(holder: ActViewHolder, position: Int) {
        // A null item means its page has not loaded yet, so the holder shows a loading
        // placeholder.
        getItem(position)?.let {
            holder.bind(it, dateFormat)
        } ?: holder.setPlaceholder()
    }

    private object ActsDiffCallback : DiffUtil.ItemCallback<ListAct>() {
        /**
         * Rows are matched by uid, so an act whose fields change keeps its row instead of being
         * removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: ListAct, newItem: ListAct): Boolean =
            oldItem.uid == newItem.uid

        override fun areContentsTheSame(oldItem: ListAct, newItem: ListAct): Boolean =
            oldItem == newItem
    }
}
