/*
 * Lists unsold goods with ListAdapter, diffing by id for identity and by equality for content, and
 * turns user actions on each row into callbacks passed to the constructor. Listeners are installed
 * once per holder in onCreateViewHolder and look up the current item through
 * bindingAdapterPosition when they fire, so a recycled holder reports the good it now shows. With
 * readOnly set, only row and photo taps are wired. onBindViewHolder delegates all rendering to
 * UnsoldGoodViewHolder.bind.
 */
package ru.privitro.wrs.unsoldgoods.ui.unsoldGoods

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldGood

/**
 * Each callback receives the UnsoldGood at the tapped position. The adapter never changes its list
 * itself, so a change appears only once a new list is submitted.
 */
class UnsoldGoodsAdapter(
    private val readOnly: Boolean,
    private val onItemClick: (UnsoldGood) -> Unit,
    private val onCommentClick: (UnsoldGood) -> Unit,
    private val onIncreaseClick: (UnsoldGood) -> Unit,
    private val onDecreaseClick: (UnsoldGood) -> Unit,
    private val onAddPhotoClick: (UnsoldGood) -> Unit,
    private val onPhotoClick: (UnsoldGood) -> Unit,
    private val onDeletePhotoClick: (UnsoldGood) -> Unit,
    private val onCountChanged: (UnsoldGood, Int) -> Unit
) : ListAdapter<UnsoldGood, UnsoldGoodViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * areContentsTheSame uses UnsoldGood equality, so a changed field such as expanded or
         * recount rebinds the row, while a matching id keeps the row in place for animation.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UnsoldGood>() {
            override fun areItemsTheSame(oldItem: UnsoldGood, newItem: UnsoldGood): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: UnsoldGood, newItem: UnsoldGood): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnsoldGoodViewHolder {
        val holder = UnsoldGoodViewHolder.create(parent)
        holder.itemView.setOnClickListener {
            // NO_POSITION is returned while the holder is being removed or the adapter is
            // updating, and the tap is then dropped.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(position)
            // Expanded rows ignore root taps, matching bind, which makes the root non-clickable
            // when expanded.
            if (item != null && !item.expanded)
                onItemClick.invoke(item)
        }
        // Unlike the other inner controls, photo taps are wired in read-only mode too.
        holder.binding.vPhotoClickable.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(position)
            if (item != null)
                onPhotoClick.invoke(item)
        }
        // In read-only mode the comment, counter and photo add or delete controls get no listeners
        // at all, and bind also disables the count field.
        if (!readOnly) {
            holder.binding.tvComment.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)
                if (item != null)
                    onCommentClick.invoke(item)
            }
            holder.binding.vCounter.btnLeft.setOnClickListener {
                // Focus leaves the count field before the step callback runs, and the same happens
                // for the increase button.
                holder.binding.vCounter.etValue.clearFocus()
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)
                if (item != null)
                    onDecreaseClick.invoke(item)
            }
            holder.binding.vCounter.btnRight.setOnClickListener {
                holder.binding.vCounter.etValue.clearFocus()
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)
                if (item != null)
                    onIncreaseClick.invoke(item)
            }
            holder.binding.vCounter.etValue.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Runs on every edit, including the setText and clear done in bind, so
                    // onCountChanged also receives a value just bound. Parsing comes before the
                    // position check. Empty, non-numeric or Int-overflowing text throws
                    // NumberFormatException, which is only logged and sends no callback. For
                    // example, "12" reports 12 and "" reports nothing.
                    override fun afterTextChanged(s: Editable?) {
                        try {
                            val quantity = holder.binding.vCounter.etValue.text.toString().toInt()
                            val position = holder.bindingAdapterPosition
                            if (position == RecyclerView.NO_POSITION) return
                            val good = getItem(position)
                            if (good != null)
                                onCountChanged.invoke(good, quantity)
                        } catch (e: NumberFormatException) {
                            Log.d("UnsoldGoodsAdapter", "NumberFormatException")
                        }
                    }

                })
            }
            // bind shows tvAddPhoto only when there is no local photo and tvDeletePhoto only when
            // there is one, so each handler fires only in its state.
            holder.binding.tvAddPhoto.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)
                if (item != null)
                    onAddPhotoClick.invoke(item)
            }
            holder.binding.tvDeletePhoto.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)
                if (item != null)
                    onDeletePhotoClick.invoke(item)
            }
        }
        return holder
    }

    /**
     * Every row renders with the adapter's single readOnly flag.
     */
    override fun onBindViewHolder(holder: UnsoldGoodViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null)
            holder.bind(item, readOnly)
    }


}
