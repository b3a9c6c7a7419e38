/*
 * Draws one leaf row of the point form tree and reports taps on it. The tree adapter gets a holder
 * from provideViewHolder. Then bindView passes the node's item to the holder, which fills the name
 * and resolution texts. The holder also sets a click listener that sends the item's group and
 * subGroup to the callback given to the constructor.
 */
package ru.privitro.wrs.ui.form.point.list

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.ItemPointFormBinding
import ru.privitro.wrs.ui.view.recylerView.treeView.LayoutItemType
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeNode
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeViewAdapter
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeViewBinder

class PointFormBinder(
    private val itemClickListener: (Int, Int) -> Unit,

) : TreeViewBinder<PointFormBinder.PointFormHolder, PointFormBinder.PointFormItem>() {

    override fun provideViewHolder(parent: ViewGroup): PointFormHolder {
        return PointFormHolder.create(parent)
    }

    override fun bindView(
        holder: PointFormHolder,
        position: Int,
        node: TreeNode<PointFormItem>,
        adapter: TreeViewAdapter
    ) {
        val content = node.content
        // The lambda passes both values on unchanged, so the callback receives the form index and
        // the point index that PointFormAdapter stored in the item.
        holder.bind(content) { group, subGroup ->
            itemClickListener(group, subGroup)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_point_form
    }

    class PointFormHolder(private val binding: ItemPointFormBinding) :
        TreeViewBinder.ViewHolder(binding.root) {
        fun bind(item: PointFormItem, func: (Int, Int) -> Unit) {
            binding.tvText.text = item.text
            binding.tvResolution.text = item.resolution
            // A recycled holder gets a new listener on each bind, so a tap reports the indices of
            // the item bound most recently.
            binding.root.setOnClickListener {
                func(item.group, item.subGroup)
            }
        }

        companion object {
            fun create(parent: ViewGroup): PointFormHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemPointFormBinding.inflate(inflater, parent, false)
                return PointFormHolder(binding)
            }
        }
    }

    /**
     * Plain row data; group and subGroup are zero-based positions and resolution is never null.
     */
    class PointFormItem(
        val text: String,
        val group: Int,
        val subGroup: Int,
        val resolution: String
    ) : LayoutItemType {
        override fun getLayoutId(): Int {
            return R.layout.item_point_form
        }
    }
}
