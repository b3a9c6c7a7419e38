/*
 * Displays GoodWithLeftover items in a RecyclerView. Rows are matched by localCode and their
 * contents compared with equals, so only changed rows rebind. Card and delete clicks are wired
 * once, when each holder is created, and find their item from the holder's position at click time.
 * The closed-task flag is stored by the three-argument submitList and passed to every bind.
 * removeItem rebuilds the current list without one item and resubmits it.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.recountgoods.domain.model.GoodWithLeftover

class RecountGoodListAdapter(
    private val clickListener: (GoodWithLeftover) -> Unit,
    private val deleteListener: (GoodWithLeftover) -> Unit
) : ListAdapter<GoodWithLeftover, RecountGoodViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<GoodWithLeftover>() {
            override fun areItemsTheSame(oldItem: GoodWithLeftover, newItem: GoodWithLeftover): Boolean =
                oldItem.localCode == newItem.localCode

            override fun areContentsTheSame(oldItem: GoodWithLeftover, newItem: GoodWithLeftover): Boolean =
                oldItem == newItem
        }
    }

    private var isClosedTask: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecountGoodViewHolder {
        return RecountGoodViewHolder.create(parent).also { holder ->
            holder.binding.cardRecountGood.setOnClickListener {
                // The position is read at click time rather than captured at creation, because
                // holders are reused. NO_POSITION means the row is being removed or is not laid
                // out yet, so the click is dropped.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let { model ->
                        clickListener.invoke(model)
                    }
                }
            }
            holder.binding.ivDelete.setOnClickListener {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let { model ->
                        deleteListener.invoke(model)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecountGoodViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, isClosedTask)
        }
    }

    /**
     * The flag is assigned before the diff starts, so rows bound for this list see the new value.
     * commitListener runs only after the diff has been applied.
     */
    fun submitList(list: List<GoodWithLeftover>, isClosedTask: Boolean, commitListener: () -> Unit) {
        this.isClosedTask = isClosedTask
        super.submitList(list) {
            commitListener.invoke()
        }
    }

    fun removeItem(good: GoodWithLeftover, commitCallback: ((List<GoodWithLeftover>) -> Unit)? = null) {
        val currentList = getItems().toMutableList()
        // remove drops the first element equal to good. If none matches, the same items are
        // resubmitted.
        currentList.remove(good)
        super.submitList(currentList) {
            commitCallback?.invoke(currentList)
        }
    }

    private fun getItems(): List<GoodWithLeftover> {
        return mutableListOf<GoodWithLeftover>().apply {
            for (i in 0 until itemCount) {
                getItem(i)?.let { add(it) }
            }
        }
    }
}
