/*
 * Binds one goods row in a RecyclerView and turns its plus, minus, remove button and count field
 * edits into callbacks on the supplied listener. The holder never stores its item: each handler
 * looks it up at event time through getItem(adapterPosition), so it acts on whatever item the
 * adapter currently holds at that position. Plus and minus share an AtomicBoolean latch that bind
 * resets, so only one button step is sent per bind. When deletion is enabled, the item is removed
 * in two cases: minus reaches zero, or the field loses focus with a zero count.
 */
package ru.privitro.wrs.goodsordering.ui.goodList

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean
import ru.privitro.wrs.goodsordering.R
import ru.privitro.wrs.goodsordering.databinding.ItemGordGoodsBinding
import ru.privitro.wrs.goodsordering.domain.model.ui.GoodsUI
import ru.privitro.wrs.goodsordering.util.truncateLeadingZero

/**
 * isDeleteEnable is fixed for the holder's lifetime, so the remove button and the delete-on-zero
 * rules are set up once here and in bind.
 */
class GoodsViewHolder(
    private val binding: ItemGordGoodsBinding,
    private val isDeleteEnable: Boolean,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    // Blocks further +/- clicks until the item is bound again
    private val isItemChanged = AtomicBoolean(false)

    init {
        if (isDeleteEnable) {
            binding.btnRemove.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    // NO_POSITION means the row is no longer tied to an adapter slot, so the click
                    // is dropped rather than fetching an item.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onItemClickListener.onItemDelete(onItemClickListener.getItem(adapterPosition))
                }
            }
        }
        binding.btnPlus.setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            plusButtonClicked(onItemClickListener.getItem(adapterPosition))
        }
        binding.btnMinus.setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            minusButtonClicked(onItemClickListener.getItem(adapterPosition), isDeleteEnable)
        }
        binding.etCount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    inputCountChanged(it, this, onItemClickListener.getItem(adapterPosition))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun inputCountChanged(
        editable: Editable,
        textWatcher: TextWatcher,
        item: GoodsUI
    ) {
        binding.etCount.let {
            // Only edits made while the field has focus are handled; bind clears focus before its
            // own setText, so refilling the field does not report a count change.
            if (!binding.etCount.hasFocus()) return
            val count = validateInputCount(editable.toString())
            // The watcher is detached while the normalized number is written back, otherwise
            // replace would call afterTextChanged again for this holder's own write.
            it.removeTextChangedListener(textWatcher)
            editable.replace(0, editable.length, count.toString())
            it.addTextChangedListener(textWatcher)
            onItemClickListener.onItemCountChanged(item, count)
        }
    }

    private fun plusButtonClicked(item: GoodsUI) {
        // Only the first tap after a bind gets through; with boxCount 3, two quick taps send
        // onItemCountChanged(item, 4) once, and the latch stays set until the next bind.
        if (isItemChanged.compareAndSet(false, true)) {
            onItemClickListener.onItemCountChanged(item, item.boxCount + 1)
        }
    }

    private fun minusButtonClicked(item: GoodsUI, isDeleteEnable: Boolean) {
        // A zero count ignores minus, so the count never goes negative.
        if (item.boxCount == 0) return
        if (isItemChanged.compareAndSet(false, true)) {
            val newCount = item.boxCount - 1
            // With deletion enabled, going from 1 to 0 deletes the item instead of reporting a
            // count of 0.
            if (isDeleteEnable && newCount == 0) {
                onItemClickListener.onItemDelete(onItemClickListener.getItem(adapterPosition))
            } else {
                onItemClickListener.onItemCountChanged(item, newCount)
            }
        }
    }

    fun bind(item: GoodsUI) {
        binding.tvName.text = item.goods.comment
        binding.tvLocalCode.text = item.goods.truncatedLocalCode
        binding.tvLeftOver.text =
            itemView.context.getString(R.string.gord_format_left_over, item.goods.leftover.toString())
        binding.tvItemCount.text =
            itemView.context.getString(R.string.gord_format_count, item.itemCount.toString())
        binding.tvQuantity.text = itemView.context.getString(
            R.string.gord_format_box_quantity,
            item.goods.quantity.toString()
        )
        binding.tvAvgSells.text = itemView.context.getString(
            R.string.gord_format_avg_sells,
            item.goods.avgSells.toString()
        )
        binding.tvMaxCount.text =
            itemView.context.getString(R.string.gord_format_max_count, item.goods.count.toString())
        binding.tvMaxCount.visibility = View.VISIBLE
        binding.etCount.let {
            // The reused holder may carry a focus listener from an earlier item, so it is cleared
            // here and reinstalled below only when the new item qualifies.
            it.onFocusChangeListener = null
            val text = item.boxCount.toString()
            val hasFocus = it.hasFocus()
            it.clearFocus()
            it.setText(text)
            if (hasFocus) it.requestFocus()
            // Places the cursor after the last digit of the refilled count.
            it.setSelection(
                text.length
            )
            if (!isDeleteEnable || item.itemCount != 0) return@let
            // Removes the item when the field loses focus with a zero count
            it.setOnFocusChangeListener { v, hasFocus ->
                val current = try {
                    // If the lookup throws, current is null, and the delete check below then
                    // fails.
                    onItemClickListener.getItem(adapterPosition)
                } catch (e: java.lang.ArrayIndexOutOfBoundsException) {
                    null
                }
                // A +/- press since the last bind sets the latch, and no delete happens on focus
                // loss until the item is bound again.
                if (!isItemChanged.get() && !hasFocus && current?.boxCount == 0) {
                    // The listener removes itself before deleting, so one focus loss deletes at
                    // most once.
                    v.onFocusChangeListener = null
                    onItemClickListener.onItemDelete(onItemClickListener.getItem(adapterPosition))
                }
            }
        }
        // Reopens the latch, so the buttons respond again once fresh data is shown.
        isItemChanged.set(false)
    }

    /**
     * Drops focus and the delete-on-blur listener so a recycled view cannot delete an item it no
     * longer shows.
     */
    fun recycle() {
        binding.etCount.clearFocus()
        binding.etCount.onFocusChangeListener = null
    }

    /**
     * Empty input becomes 0. Text that toInt cannot parse, such as letters or a value beyond Int
     * range, also gives 0 through the catch.
     */
    private fun validateInputCount(input: String): Int {
        return try {
            input.truncateLeadingZero().let {
                it.ifEmpty { "0" }.toString().toInt()
            }
        } catch (e: NumberFormatException) {
            0
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            isDeleteEnable: Boolean,
            onItemClickListener: OnItemClickListener
        ): GoodsViewHolder {
            // Inflated with attachToParent false, because the RecyclerView adds the view itself.
            val itemBinding = ItemGordGoodsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GoodsViewHolder(itemBinding, isDeleteEnable, onItemClickListener)
        }
    }

    interface OnItemClickListener {
        fun onItemCountChanged(item: GoodsUI, newCount: Int)
        fun onItemDelete(item: GoodsUI)
        /**
         * Maps a current adapter position to its item; every handler in this holder depends on it
         * for item lookup.
         */
        fun getItem(adapterPosition: Int): GoodsUI
    }
}
