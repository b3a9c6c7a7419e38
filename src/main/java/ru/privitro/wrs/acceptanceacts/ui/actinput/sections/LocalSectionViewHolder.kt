/*
 * Renders one act section as a list row. The row text is the task id and name joined by ". ", and
 * the chip's color, label and icon reflect whether the section is filled in. One click listener,
 * set once, reports whichever section was bound last. Holders are built through create.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.sections

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInputSectionBinding
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection

class LocalSectionViewHolder(
    private val binding: ItemActInputSectionBinding,
    onClick: (LocalActSection) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Starts as null, so clicks before the first bind do nothing. It is replaced on each bind, so
     * a recycled row reports its new item.
     */
    private var section: LocalActSection? = null

    init {
        binding.rootLayout.setOnClickListener {
            section?.let { onClick(it) }
        }
    }

    fun bind(localSection: LocalActSection) {
        binding.nameText.text =
            TextUtils.concat(localSection.sectionTaskId, ". ", localSection.sectionTaskName)
        binding.correctChip.apply {
            // All three chip attributes switch on the same isCorrect flag, so they always change
            // together.
            setChipBackgroundColorResource(if (localSection.isCorrect) R.color.status_positive else R.color.status_negative)
            setText(if (localSection.isCorrect) R.string.filled else R.string.not_filled)
            setChipIconResource(if (localSection.isCorrect) R.drawable.ic_check_circle_black_24dp else R.drawable.ic_error_black_24dp)
        }
        // Assigned after the views are updated.
        this.section = localSection
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (LocalActSection) -> Unit): LocalSectionViewHolder {
            val binding = ItemActInputSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return LocalSectionViewHolder(binding, onClick)
        }
    }

}
