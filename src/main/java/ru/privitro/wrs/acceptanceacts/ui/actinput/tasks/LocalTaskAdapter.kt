/*
 * Shows LocalActTask items in a RecyclerView through ListAdapter, which diffs each submitted list
 * with Differ. Each holder receives the four edit and photo callbacks when it is created, and bind
 * gives it only the task at its position.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.tasks

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask

class LocalTaskAdapter(
    private val onFactChanged: (LocalActTask, Long?) -> Unit,
    private val onCommentChanged: (LocalActTask, String?) -> Unit,
    private val onDpAcceptChanged: (LocalActTask, Boolean) -> Unit,
    private val onShowPhotos: (LocalActTask) -> Unit,
) : ListAdapter<LocalActTask, LocalTaskViewHolder>(Differ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalTaskViewHolder {
        // Callbacks are fixed per holder, so a recycled holder keeps the same handlers.
        return LocalTaskViewHolder.create(parent, onFactChanged, onCommentChanged, onDpAcceptChanged, onShowPhotos)
    }

    override fun onBindViewHolder(holder: LocalTaskViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object Differ : DiffUtil.ItemCallback<LocalActTask>() {
        override fun areItemsTheSame(oldItem: LocalActTask, newItem: LocalActTask): Boolean {
            // Two tasks are the same item only when taskId, sectionId and taskNumberId all match.
            // If any of them differs, the old row is removed and a new one is inserted.
            return oldItem.taskId == newItem.taskId
                    && oldItem.sectionId == newItem.sectionId
                    && oldItem.taskNumberId == newItem.taskNumberId
        }

        override fun areContentsTheSame(oldItem: LocalActTask, newItem: LocalActTask): Boolean {
            // If equals reports any difference, the matched item is rebound in place.
            return oldItem == newItem
        }
    }
}
