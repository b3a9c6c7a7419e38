/*
 * Draws the header row of each point form group and turns its arrow when the group opens or
 * closes. Each bindView sets an OnTreeNodeListener on the adapter passed in, replacing any
 * listener set before. It then binds the holder's title and the arrow angle from the node's
 * expanded state. The listener's onClick calls onToggle with the inverse of node.isExpand at click
 * time. onToggle animates the arrow only when the holder is a header holder.
 */
package ru.privitro.wrs.ui.form.point.list

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.ItemPointFormHeaderBinding
import ru.privitro.wrs.ui.view.recylerView.treeView.LayoutItemType
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeNode
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeViewAdapter
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeViewBinder

class PointFormHeaderBinder : TreeViewBinder<PointFormHeaderBinder.PointFormHeaderHolder, PointFormHeaderBinder.PointFormHeaderItem>() {

    override fun provideViewHolder(parent: ViewGroup): PointFormHeaderHolder {
        return PointFormHeaderHolder.create(parent)
    }

    override fun bindView(holder: PointFormHeaderHolder, position: Int, node: TreeNode<PointFormHeaderItem>, adapter: TreeViewAdapter) {
        // The listener works only with the node and holder passed to onClick, not with those of
        // this bind, so setting it again on every header bind gives the same behaviour.
        adapter.setOnTreeNodeListener(object : TreeViewAdapter.OnTreeNodeListener {
            override fun onClick(node: TreeNode<*>, holder: RecyclerView.ViewHolder) : Boolean {
                // Leaf nodes are skipped, so a tap on a point row never reaches onToggle through
                // this listener.
                if (!node.isLeaf) {
                    onToggle(!node.isExpand, holder)
                }
                return false
            }
            override fun onToggle(isExpand: Boolean, holder: RecyclerView.ViewHolder) {
                if (holder is PointFormHeaderHolder) {
                    holder.onExpand(isExpand)
                }
            }
        })
        holder.bind(node)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_point_form_header
    }

    class PointFormHeaderHolder(private val binding: ItemPointFormHeaderBinding) : TreeViewBinder.ViewHolder(binding.root) {
        fun bind(itemNode: TreeNode<PointFormHeaderItem>) {
            binding.tvText.text = itemNode.content.text
            // A header bound while expanded, such as the first group after setData, shows its
            // arrow turned 180 degrees without animating; a collapsed one shows it unturned.
            binding.icArrow.rotation = if (itemNode.isExpand) 180f else 0f
        }

        // Rotates the arrow to reflect the expanded or collapsed state
        fun onExpand(isExpanded: Boolean) {
            if (isExpanded) {
                // Start and end angles are fixed rather than read from the current rotation; they
                // match the 0 and 180 that bind sets.
                ObjectAnimator.ofFloat(binding.icArrow, View.ROTATION, 0f, 180f).start()
            } else {
                ObjectAnimator.ofFloat(binding.icArrow, View.ROTATION, 180f, 0f).start()
            }
        }

        companion object {
            fun create(parent: ViewGroup): PointFormHeaderHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemPointFormHeaderBinding.inflate(inflater, parent, false)
                return PointFormHeaderHolder(binding)
            }
        }
    }

    class PointFormHeaderItem(val text: String) : LayoutItemType {
        override fun getLayoutId(): Int {
            return R.layout.item_point_form_header
        }
    }
}
