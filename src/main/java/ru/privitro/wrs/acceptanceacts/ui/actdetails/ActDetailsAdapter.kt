/*
 * Shows one act's full info as a flat RecyclerView list: an info row, then for each section a
 * header row followed by its task rows. submitActFullInfo builds that list and hands it to
 * ListAdapter, which diffs it against the current list through Differ. View types map to and from
 * ActDetailsViewHolder.TYPE, so each item gets a matching holder, and binding casts the item to
 * the subtype that holder expects.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdetails

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import java.util.Locale
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfo
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfoTask
import ru.privitro.wrs.acceptanceacts.ui.actdetails.ActDetailsViewHolder.Header
import ru.privitro.wrs.acceptanceacts.ui.actdetails.ActDetailsViewHolder.Info
import ru.privitro.wrs.acceptanceacts.ui.actdetails.ActDetailsViewHolder.TYPE
import ru.privitro.wrs.acceptanceacts.ui.actdetails.ActDetailsViewHolder.Task
import ru.privitro.wrs.acceptanceacts.ui.userReadDayFormat

internal class ActDetailsAdapter(
    private val onPhotoClick: (ActFullInfoTask) -> Unit,
) : ListAdapter<ActDetailsListItem, ActDetailsViewHolder>(Differ) {

    /**
     * Made once per adapter from the device locale and shared by Task and Info binds.
     */
    private val dateFormatter = userReadDayFormat(Locale.getDefault())

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return ActDetailsViewHolder.TYPE.viewType(actDetailsListItem = item).intVal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActDetailsViewHolder {
        return when (ActDetailsViewHolder.TYPE.forInt(intVal = viewType)) {
            TYPE.INFO -> Info.create(parent = parent)
            TYPE.HEADER -> Header.create(parent = parent)
            TYPE.TASK -> Task.create(parent = parent, onPhotoClick = onPhotoClick)
        }
    }

    override fun onBindViewHolder(holder: ActDetailsViewHolder, position: Int) {
        val item = getItem(position)
        // These casts rely on the view type mapping pairing each item subtype with its holder; any
        // mismatch throws ClassCastException.
        when (holder) {
            is Task -> holder.bind(item as ActDetailsListItem.Task, dateFormatter)
            is Header -> holder.bind(item = item as ActDetailsListItem.Header)
            is Info -> holder.bind(item = item as ActDetailsListItem.Info, dateFormatter)
        }
    }

    fun submitActFullInfo(actInfo: ActFullInfo) {
        val list = mutableListOf<ActDetailsListItem>()
        list.add(ActDetailsListItem.Info(info = actInfo))
        // With null sections only the info row is shown, and null tasks leave a header with no
        // rows. Sections are sorted by id, so ids 2 and 1 with one task each give Info, Header 1,
        // Task, Header 2, Task.
        actInfo.sections
            ?.sortedBy { it.id }
            ?.forEach { section ->
                list.add(ActDetailsListItem.Header(section = section))
                section.tasks?.forEach { task -> list.add(ActDetailsListItem.Task(task = task)) }
            }
        submitList(list)
    }

    private object Differ : DiffUtil.ItemCallback<ActDetailsListItem>() {

        override fun areItemsTheSame(
            oldItem: ActDetailsListItem,
            newItem: ActDetailsListItem,
        ): Boolean = oldItem.isSame(other = newItem)

        override fun areContentsTheSame(
            oldItem: ActDetailsListItem,
            newItem: ActDetailsListItem,
        ): Boolean = oldItem == newItem
    }
}
