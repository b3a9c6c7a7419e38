/*
 * Renders one ValidValue as a text row and marks it selected with a gray-tinted check icon at the
 * end of the label. Row clicks are forwarded to a callback, supplied by the adapter through
 * create, as the holder's current adapter position.
 */
package ru.privitro.wrs.support.ui.createRequest.selectValue

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ItemSelectBinding
import ru.privitro.wrs.support.domain.model.remote.ValidValue

class ValueViewHolder(
    private val binding: ItemSelectBinding,
    private val onClickListener: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Loaded and tinted once per holder rather than on every bind. A null result means selected
     * rows show no icon.
     */
    private val selectedDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_baseline_check_24)?.also {
        DrawableCompat.setTint(it, ContextCompat.getColor(itemView.context, R.color.gray))
    }

    init {
        binding.root.setOnClickListener {
            // The position is read at click time, so it can be NO_POSITION while the list is
            // changing; the adapter's listener ignores that value.
            onClickListener(adapterPosition)
        }
    }

    fun bind(item: ValidValue, isSelected: Boolean) {
        binding.tvLabel.text = item.label
        // The icon goes in the end (right) slot. Passing null clears it, which matters because
        // holders are reused for other rows.
        binding.tvLabel.setCompoundDrawablesWithIntrinsicBounds(
            null, null, if (isSelected) selectedDrawable else null, null
        )
    }

    companion object {
        fun create(parent: ViewGroup, onClickListener: (position: Int) -> Unit) = ValueViewHolder(
            ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClickListener
        )
    }
}
