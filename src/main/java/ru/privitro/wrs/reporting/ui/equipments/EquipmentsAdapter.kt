/*
 * Lists Equipment rows and, unless read-only, turns user edits into callbacks. Listeners are
 * attached once per holder in onCreateViewHolder and look up the current item by
 * bindingAdapterPosition when an event fires, so one holder serves different items as it is
 * reused. The minus and plus buttons rewrite the counter text through updateCount, and that text
 * change reaches onCountChanged through the value watcher.
 */
package ru.privitro.wrs.reporting.ui.equipments

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.reporting.common.MAX_RECOUNT_VALUE
import ru.privitro.wrs.reporting.common.MIN_RECOUNT_VALUE
import ru.privitro.wrs.reporting.domain.model.Equipment

class EquipmentsAdapter(
    private val readOnly: Boolean,
    private val onIncreaseClick: () -> Unit,
    private val onDecreaseClick: () -> Unit,
    private val onCountChanged: (Equipment, Long) -> Unit,
    private val onCommentChanged: (Equipment, String) -> Unit
) : ListAdapter<Equipment, EquipmentViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Equipment>() {
            override fun areItemsTheSame(oldItem: Equipment, newItem: Equipment): Boolean =
                oldItem.code == newItem.code

            // Only code is compared, so a new list where just the value or comment changed for a
            // code does not rebind that row.
            override fun areContentsTheSame(oldItem: Equipment, newItem: Equipment): Boolean =
                oldItem.code == newItem.code
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentViewHolder {
        val holder = EquipmentViewHolder.create(parent)

        if (!readOnly) {
            holder.binding.etComment.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Reports the comment on every keystroke, an emptied field as "".
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    getItem(holder.bindingAdapterPosition)?.let { item ->
                        onCommentChanged(item, text?.toString() ?: "")
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            holder.binding.vCounter.btnLeft.setOnClickListener {
                holder.binding.vCounter.etValue.clearFocus()
                // Clicks on a holder no longer tied to an item are ignored.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    updateCount(holder, increase = false)
                    // Runs after updateCount, so onCountChanged has already received the new count
                    // from the value watcher.
                    onDecreaseClick()
                }
            }

            holder.binding.vCounter.btnRight.setOnClickListener {
                holder.binding.vCounter.etValue.clearFocus()
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    updateCount(holder, increase = true)
                    onIncreaseClick()
                }
            }

            holder.binding.vCounter.etValue.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        // Empty, non-numeric or too-large text, such as after the clear in bind,
                        // throws here and is only logged, so no count is reported.
                        val newValue = holder.binding.vCounter.etValue.text.toString().toLong()
                        getItem(holder.bindingAdapterPosition)?.let {
                            onCountChanged(it, newValue)
                        }
                    } catch (e: NumberFormatException) {
                        Log.e("EquipmentsAdapter", "NumberFormatException")
                    }
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        return holder
    }

    private fun updateCount(viewHolder: EquipmentViewHolder, increase: Boolean) {
        // Unparsable text counts as 0, so plus on an empty field gives 1 when 0 is below
        // MAX_RECOUNT_VALUE.
        val count = try {
            viewHolder.binding.vCounter.etValue.text.toString().toLong()
        } catch (e: NumberFormatException) {
            0L
        }
        // Steps by one but stops at the bounds: at MAX_RECOUNT_VALUE plus leaves the count
        // unchanged, and at MIN_RECOUNT_VALUE minus does.
        val result = if (increase) {
            if (count < MAX_RECOUNT_VALUE) count.plus(1L) else count
        } else {
            if (count > MIN_RECOUNT_VALUE) count.minus(1L) else count
        }
        // This setText fires the value watcher, which passes the new count to onCountChanged.
        viewHolder.binding.vCounter.etValue.setText(result.toString())
    }

    override fun onBindViewHolder(holder: EquipmentViewHolder, position: Int) {
        // In editable mode bind calls setText on fields that carry the watchers added above, so
        // binding also fires them.
        getItem(position)?.let { holder.bind(it, readOnly) }
    }
}
