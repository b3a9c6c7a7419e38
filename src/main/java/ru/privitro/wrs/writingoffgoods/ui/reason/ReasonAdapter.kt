/*
 * Shows a list of write-off reasons in a RecyclerView and highlights selected ones with a light
 * gray background. New lists go through ListAdapter, which diffs them with ReasonItem.DIFF_UTIL. A
 * row click reports the holder's position, and the adapter turns it back into an item for the
 * supplied listener. Holders are made only through create.
 */
package ru.privitro.wrs.writingoffgoods.ui.reason

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.ItemWogReasonBinding
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ReasonItem

class ReasonAdapter(
    private val onItemClickListener: (ReasonItem) ->
    Unit
) : ListAdapter<ReasonItem, ReasonAdapter.ViewHolder> (ReasonItem.DIFF_UTIL) {

    /**
     * The position is checked because a click can arrive after its item was removed, when the
     * position is NO_POSITION and getItem would fail.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder.create(parent) { i -> if (i != RecyclerView.NO_POSITION) onItemClickListener(getItem(i))
        //getItem – встроенный метод адаптера, который берёт объект по позиции
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun onViewRecycled(holder: ViewHolder) = holder.recycle()

    // сделали единственное поле binding приватным, именно оно хранит и "представляет" наш ViewHolder адаптера.
    // Создаётся ViewHolder только через create(...)
    // => делаем конструктор приватным
    class ViewHolder private constructor(
        private val binding: ItemWogReasonBinding,
        onClickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        // по клику передаём позицию элемента в адаптере
        init {
            // adapterPosition is read at click time, not at bind time, so a moved row still
            // reports its current position without being rebound.
            binding.root.setOnClickListener { onClickListener(adapterPosition) }
        }

        // контекст вьюхи элемента
        private val context: Context get() = itemView.context

        // устанавливаем данные на вьюХолдер
        fun bind(item: ReasonItem) {
            binding.tvReason.text = item.name
            if(item.isSelected){
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray))
            }
            else{
                // Clearing is needed because a reused view may still carry the gray of a selected
                // item.
                binding.root.background = null
            }
        }

        fun recycle() {
            binding.root.background = null
        }

        companion object {
            fun create(parent: ViewGroup, onClickListener: (Int)-> Unit):
                    ViewHolder = ViewHolder(
                binding = ItemWogReasonBinding.inflate
                    (LayoutInflater.from(parent.context), parent, false),
                onClickListener = onClickListener
            )
        }
    }

}
