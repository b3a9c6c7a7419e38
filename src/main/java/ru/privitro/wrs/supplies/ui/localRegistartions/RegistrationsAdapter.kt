/*
 * Feeds registrations into a RecyclerView as a ListAdapter, which diffs each submitted list so
 * only changed rows rebind. Both a row tap and a swipe delete turn a position back into an item
 * and pass it to one of the two constructor callbacks. The swipe helper exists only while the
 * adapter is attached: it is built and attached in onAttachedToRecyclerView, then detached and
 * dropped in onDetachedFromRecyclerView.
 */
package ru.privitro.wrs.supplies.ui.localRegistartions

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies

class RegistrationsAdapter(
    private val onClick: (item: RegistrationWithSupplies) -> Unit,
    private val onDeleteClick: (item: RegistrationWithSupplies) -> Unit
) : ListAdapter<RegistrationWithSupplies, RegistrationViewHolder>(DIFF_CALLBACK) {
    private var swipeDeleteHelper: SwipeDeleteHelper? = null

    companion object {
        /**
         * A matching id means the same row, so an edited registration shows as a change in place
         * rather than a remove plus insert; contents are compared with equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RegistrationWithSupplies>() {

            override fun areItemsTheSame(oldItem: RegistrationWithSupplies, newItem: RegistrationWithSupplies): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: RegistrationWithSupplies, newItem: RegistrationWithSupplies): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegistrationViewHolder {
        val holder = RegistrationViewHolder.create(parent)
        // The listener is set once per holder and reads bindingAdapterPosition at click time, so
        // it stays correct after rows move; it ignores NO_POSITION, which a row being removed can
        // report.
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let {
                    onClick(it)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RegistrationViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        swipeDeleteHelper = SwipeDeleteHelper(recyclerView.context) { position ->
            try {
                onDeleteClick(getItem(position))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        swipeDeleteHelper?.attach(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        swipeDeleteHelper?.detach()
        swipeDeleteHelper = null
    }
}
