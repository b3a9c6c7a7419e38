/*
 * Shows paged document applications in a RecyclerView and forwards taps and swipe-deletes to a
 * single listener. Paging supplies items through getItem, which may return null for placeholders.
 * Each item's subtype picks a view type, and DocumentApplicationViewHolder.create turns that type
 * into a holder. Swipe-to-delete is wired only while the adapter is attached to a RecyclerView.
 */
package ru.privitro.wrs.documentapplications.ui.application_list.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.ui.application_list.viewholders.DocumentApplicationViewHolder
import ru.privitro.wrs.documentapplications.ui.common.SwipeDeleteHelper

class DocumentApplicationListAdapter(
    private val onItemClickListener: OnItemClickListener,
) : PagingDataAdapter<DocumentApplication, DocumentApplicationViewHolder>(diffCallback) {
    interface OnItemClickListener {
        fun onItemClicked(item: DocumentApplication?)
        fun onItemDeleteClicked(item: DocumentApplication.Draft)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DocumentApplicationViewHolder {
        val vh = DocumentApplicationViewHolder.create(parent, viewType)
        vh.itemView.setOnClickListener {
            // The position is read when the click happens, not when the holder is created, because
            // the holder is reused for other rows. NO_POSITION means the row is being removed or
            // is not yet laid out.
            val position = vh.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(position)
            onItemClickListener.onItemClicked(item)
        }

        return vh
    }

    override fun onBindViewHolder(
        holder: DocumentApplicationViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        // A null placeholder matches neither subtype and maps to -1.
        return when (getItem(position)) {
            is DocumentApplication.Draft -> ITEM_DRAFT
            is DocumentApplication.Application -> ITEM_APPLICATION
            else -> -1
        }
    }

    /**
     * Помощник для поддержки swipe-to-delete.
     * */
    private var swipeDeleteHelper: SwipeDeleteHelper? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        swipeDeleteHelper =
            SwipeDeleteHelper(recyclerView.context) {
                try {
                    // The helper passes the swiped adapter position. Swiping a row that is not a
                    // Draft makes the cast throw; the exception is caught here, so no delete is
                    // reported.
                    onItemClickListener.onItemDeleteClicked(getItem(it) as DocumentApplication.Draft)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }.also {
                it.attach(recyclerView)
            }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Each attach builds a new helper, so the old one is detached here before its reference is
        // dropped.
        swipeDeleteHelper?.detach()
        swipeDeleteHelper = null
    }

    companion object {
        const val ITEM_APPLICATION = 0
        const val ITEM_DRAFT = 1

        /**
         * Rows are matched by id. When the id matches but equals differs, the row is rebound
         * instead of being shown as a removal plus an insertion.
         */
        private val diffCallback =
            object : DiffUtil.ItemCallback<DocumentApplication>() {
                override fun areItemsTheSame(
                    oldItem: DocumentApplication,
                    newItem: DocumentApplication,
                ) = oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: DocumentApplication,
                    newItem: DocumentApplication,
                ) = oldItem == newItem
            }
    }
}
