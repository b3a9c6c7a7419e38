/*
 * Shows Attachment items in a RecyclerView and computes list changes with Attachment.DIFF_UTIL.
 * View holders report taps as adapter positions, and the adapter turns them into items before
 * calling the public click callbacks. It adds an AttachmentItemDecoration when attached to a
 * RecyclerView and removes it on detach.
 */
package ru.privitro.wrs.support.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.util.JiraMediaResolver

internal class AttachmentAdapter(
    private val isRemoveEnabled: Boolean,
    private val jiraMediaResolver: JiraMediaResolver? = null
) : ListAdapter<Attachment, AttachmentViewHolder>(Attachment.DIFF_UTIL) {

    var onItemClick: ((Attachment) -> Unit)? = null
    var onRemoveItemClick: ((Attachment) -> Unit)? = null

    /**
     * Created on first attach because it needs the RecyclerView's resources. Later attaches reuse
     * it, so detach removes the same instance.
     */
    private lateinit var itemDecoration: AttachmentItemDecoration

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        return AttachmentViewHolder.create(parent, isRemoveEnabled, object : AttachmentViewHolder.ItemChangedListener {
            override fun onItemClickListener(position: Int) {
                // A holder whose item was removed or not yet laid out reports NO_POSITION, and
                // getItem would fail on it, so the tap is dropped.
                if (position == RecyclerView.NO_POSITION) return
                onItemClick?.invoke(getItem(position))
            }

            override fun onRemoveItemClickListener(position: Int) {
                if (position == RecyclerView.NO_POSITION) return
                onRemoveItemClick?.invoke(getItem(position))
            }
        })
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(getItem(position), jiraMediaResolver)
    }

    override fun onViewRecycled(holder: AttachmentViewHolder) {
        holder.recycle()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (!::itemDecoration.isInitialized) {
            itemDecoration = AttachmentItemDecoration(recyclerView.resources)
        }
        recyclerView.addItemDecoration(itemDecoration)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(itemDecoration)
    }

}
