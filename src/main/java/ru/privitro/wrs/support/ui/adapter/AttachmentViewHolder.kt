/*
 * Binds one Attachment to an inflated item layout: images load through Glide into the image view,
 * while other files show their extension and name. Click listeners are set once in init and pass
 * the current adapter position to the ItemChangedListener, so the adapter finds the item at tap
 * time. recycle clears everything bind may have set before the holder is reused.
 */
package ru.privitro.wrs.support.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.privitro.wrs.support.databinding.ItemSupportAttachmentBinding
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.util.JiraMediaResolver
import ru.privitro.wrs.support.util.progressPlaceholder

internal class AttachmentViewHolder(
    private val binding: ItemSupportAttachmentBinding,
    isRemoveEnabled: Boolean,
    private val itemChangedListener: ItemChangedListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * adapterPosition is read when the click happens, so a holder keeps reporting the right
     * position after its item moves.
     */
    init {
        binding.cardView.setOnClickListener {
            itemChangedListener.onItemClickListener(adapterPosition)
        }
        if (isRemoveEnabled) {
            binding.btnRemove.setOnClickListener {
                itemChangedListener.onRemoveItemClickListener(adapterPosition)
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.btnRemove.visibility = View.INVISIBLE
        }
    }

    fun bind(item: Attachment, jiraMediaResolver: JiraMediaResolver?) {
        if (item.isImage) {
            // When a resolver is given and returns a non-null URL for the path, that URL is
            // loaded; otherwise Glide loads filePath itself.
            val image: Any = jiraMediaResolver?.getImageUrl(item.filePath) ?: item.filePath
            Glide.with(itemView).load(image)
                .progressPlaceholder(itemView.context)
                .into(binding.ivImage)
        } else {
            // Only one branch is filled per bind, so recycle clears the image and both texts.
            binding.tvExtension.text = item.extension
            binding.tvName.text = item.name
        }
    }

    fun recycle() {
        // Cancels any pending image load, so a late result cannot land in a holder that now shows
        // another item.
        Glide.with(itemView.context.applicationContext).clear(binding.ivImage)
        binding.ivImage.setImageDrawable(null)
        binding.tvExtension.text = null
        binding.tvName.text = null
    }

    interface ItemChangedListener {
        fun onItemClickListener(position: Int)
        fun onRemoveItemClickListener(position: Int)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            isRemoveEnabled: Boolean,
            itemChangedListener: ItemChangedListener
        ): AttachmentViewHolder {
            val binding = ItemSupportAttachmentBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return AttachmentViewHolder(binding, isRemoveEnabled, itemChangedListener)
        }
    }
}
