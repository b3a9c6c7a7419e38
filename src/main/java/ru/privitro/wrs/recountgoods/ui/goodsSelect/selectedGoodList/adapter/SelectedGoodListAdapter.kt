/*
 * Shows selected goods in a RecyclerView and reports taps on a row's delete icon. Submitted lists
 * are diffed with Good equality. Each holder's delete click is wired once when the holder is
 * created, and the tapped item is looked up by adapter position at click time.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.selectedGoodList.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.recountgoods.domain.model.Good

class SelectedGoodListAdapter(
    private val deleteClickListener: (model: Good) -> Unit
) : ListAdapter<Good, SelectedGoodViewHolder>(diffCallback) {

    companion object {
        /**
         * Both checks use equals, so two goods that differ in any compared field count as
         * different items and are animated as a removal plus an insertion, not as an in-place
         * change.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Good>() {
            override fun areItemsTheSame(old: Good, new: Good): Boolean {
                return old == new
            }

            override fun areContentsTheSame(old: Good, new: Good): Boolean {
                return old == new
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedGoodViewHolder {
        // The listener is set here rather than in bind, so it is attached once per holder. The
        // position is read inside the click because holders are reused for other rows.
        return SelectedGoodViewHolder.create(parent).also { holder ->
            holder.binding.ivDeleteGood.setOnClickListener {
                // The holder may already be detached, e.g. after a quick second tap
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let {
                        deleteClickListener.invoke(it)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SelectedGoodViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

}
