/*
 * View holder for one Issue row in a NetworkStateAdapter list. create inflates the row and wires
 * the click, and bind fills the views from the issue's fields. A click passes the adapter position
 * rather than the item, so the caller looks up the issue itself.
 */
package ru.privitro.wrs.support.ui.issues

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.privitro.wrs.support.databinding.ItemIssueBinding
import ru.privitro.wrs.support.domain.model.remote.Issue
import ru.privitro.wrs.support.ui.adapter.NetworkStateAdapter
import ru.privitro.wrs.support.util.DateFormat
import ru.privitro.wrs.support.util.format

class IssueViewHolder(
    private val binding: ItemIssueBinding,
    onItemClickListener: (position: Int) -> Unit
) : NetworkStateAdapter.ItemViewHolder(binding.root) {
    init {
        // Set once per holder, but adapterPosition is read at click time, so the reported position
        // follows whatever item is currently bound.
        binding.root.setOnClickListener {
            onItemClickListener.invoke(adapterPosition)
        }
    }

    fun bind(item: Issue) {
        binding.apply {
            // The created date is shown in the DateFormat.VIEW pattern. Status is shown by its
            // name on the chip.
            tvDate.text = item.fields.created.format(DateFormat.VIEW)
            tvIssueKey.text = item.key
            tvTitle.text = item.fields.summary
            tvReporter.text = item.fields.reporter.displayName
            chipStatus.text = item.fields.status.name
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onItemClickListener: (Int) -> Unit
        ): IssueViewHolder {
            // false leaves attaching the row to the RecyclerView, not to the inflater.
            val binding = ItemIssueBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IssueViewHolder(
                binding = binding,
                onItemClickListener = onItemClickListener
            )
        }
    }
}
