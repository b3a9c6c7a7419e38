/*
 * Shows one write-off row in a RecyclerView with its code, name, reason, count and error texts,
 * and passes button taps to an OnItemChangedListener. Each click handler asks the listener for the
 * item at the current adapterPosition when the tap happens, instead of keeping the bound item.
 * Plus and minus report the count moved by one, remove reports a delete, and tapping the count or
 * the reason asks for an edit. Instances are built through create, which inflates the row layout
 * for the given parent.
 */
package ru.privitro.wrs.writingoffgoods.ui.writingOffList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.ItemWogWriteOffBinding
import ru.privitro.wrs.writingoffgoods.domain.model.ui.WriteOffGoodsUI
import ru.privitro.wrs.writingoffgoods.utils.truncateLeadingZero

class WritingOffViewHolder private constructor(
    private val binding: ItemWogWriteOffBinding,
    private val onItemChangedListener: OnItemChangedListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context
        get() = itemView.context

    init {
        binding.btnRemove.setOnClickListener {
            // NO_POSITION means the row has no adapter position at the moment, for example while
            // it is being removed, so the tap is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemChangedListener.onItemDelete(onItemChangedListener.getItem(adapterPosition))
        }
        binding.btnPlus.setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            plusButtonClicked(onItemChangedListener.getItem(adapterPosition))
        }
        binding.btnMinus.setOnClickListener {
            // A check of >= 0 rejects NO_POSITION (-1), just as the other handlers do.
            if(adapterPosition >= 0) minusButtonClicked(onItemChangedListener.getItem(adapterPosition))
        }
        binding.tvCount.setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemChangedListener.editItem(onItemChangedListener.getItem(adapterPosition))
        }
        binding.tvReason.setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemChangedListener.editItem(onItemChangedListener.getItem(adapterPosition))
        }
    }

    fun bind(item: WriteOffGoodsUI) {

        binding.tvLocalCode.text = item.writeOff.localCode.truncateLeadingZero()
        // A null name and an empty name both fall back to the placeholder string.
        binding.tvName.text = item.writeOff.name?.ifEmpty { null }
            ?: context.getString(R.string.wog_name_not_indicated)
        binding.tvReason.text =
            context.getString(R.string.wog_format_write_off_reason, item.writeOff.reason)
        binding.tvCount.text = item.writeOff.count.toString()
        // Both colours are set explicitly because views are recycled. Otherwise a row without
        // errors could keep the pink of an earlier row that had them.
        binding.root.setBackgroundColor(
            if (item.itemErrors.isNotEmpty()) ContextCompat.getColor(
                context,
                R.color.light_pink
            )
            else ContextCompat.getColor(context, R.color.white)
        )
        // Errors are separated by a blank line, so ["a", "b"] shows as "a", an empty line, then
        // "b".
        binding.tvError.text = item.itemErrors.joinToString("\n\n") { it }
        binding.tvError.visibility = if (item.itemErrors.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun plusButtonClicked(item: WriteOffGoodsUI) {
        onItemChangedListener.onItemCountChanged(item, item.writeOff.count + 1)
    }

    private fun minusButtonClicked(item: WriteOffGoodsUI) {
        // No lower bound is checked here, so a count of 1 is reported as 0 and a count of 0 as -1.
        onItemChangedListener.onItemCountChanged(item, item.writeOff.count - 1)
    }

    interface OnItemChangedListener {
        fun onItemCountChanged(item: WriteOffGoodsUI, newCount: Int)
        fun onItemDelete(item: WriteOffGoodsUI)
        /**
         * Used by every click handler to resolve the row's item at tap time.
         */
        fun getItem(adapterPosition: Int): WriteOffGoodsUI
        fun editItem(item: WriteOffGoodsUI)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onItemChangedListener: OnItemChangedListener
        ): WritingOffViewHolder =
            WritingOffViewHolder(
                ItemWogWriteOffBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), onItemChangedListener
            )
    }
}
