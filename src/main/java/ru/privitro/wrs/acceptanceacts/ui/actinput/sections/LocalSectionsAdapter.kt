/*
 * Connects a list of sections to LocalSectionViewHolder rows. ListAdapter diffs each submitted
 * list with Differ, so only changed rows are rebound. Every holder gets the same click callback.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.sections

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection

class LocalSectionsAdapter(
    private var onClick: (LocalActSection) -> Unit,
) : ListAdapter<LocalActSection, LocalSectionViewHolder>(Differ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalSectionViewHolder {
        return LocalSectionViewHolder.create(parent = parent, onClick = onClick)
    }

    override fun onBindViewHolder(holder: LocalSectionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object Differ : DiffUtil.ItemCallback<LocalActSection>() {

        /**
         * A row keeps its identity while the act uid and task id match. A change such as isCorrect
         * therefore counts as an update, not a removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: LocalActSection,
            newItem: LocalActSection,
        ): Boolean {
            return oldItem.actUid == newItem.actUid &&
                    oldItem.sectionTaskId == newItem.sectionTaskId
        }

        override fun areContentsTheSame(
            oldItem: LocalActSection,
            newItem: LocalActSection,
        ): Boolean {
            // Uses the type's equals, so any difference it detects causes the row to be rebound.
            return oldItem == newItem
        }

    }
}
