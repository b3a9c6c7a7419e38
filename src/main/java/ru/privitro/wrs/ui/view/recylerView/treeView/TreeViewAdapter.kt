package ru.privitro.wrs.ui.view.recylerView.treeView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a tree: the shown rows are the roots and the children of expanded
 * nodes. Each row is drawn by the binder whose layout id is the row content's. A tap on a row with
 * children expands or collapses it unless the node listener consumes the tap.
 */
open class TreeViewAdapter(private val binders: List<TreeViewBinder<*, *>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnTreeNodeListener {
        /** true when the tap is handled and the node must not be toggled. */
        fun onClick(node: TreeNode<*>, holder: RecyclerView.ViewHolder): Boolean

        fun onToggle(isExpand: Boolean, holder: RecyclerView.ViewHolder)
    }

    private val displayNodes: MutableList<TreeNode<*>> = mutableListOf()
    private var onTreeNodeListener: OnTreeNodeListener? = null

    fun setOnTreeNodeListener(listener: OnTreeNodeListener?) {
        onTreeNodeListener = listener
    }

    /** Shows these roots (and the children of those expanded). */
    fun refresh(roots: List<TreeNode<*>>) {
        displayNodes.clear()
        roots.forEach { addShown(it) }
        notifyDataSetChanged()
    }

    private fun addShown(node: TreeNode<*>) {
        displayNodes.add(node)
        if (node.isExpand) node.children.forEach { addShown(it) }
    }

    override fun getItemCount(): Int = displayNodes.size

    override fun getItemViewType(position: Int): Int = displayNodes[position].content.getLayoutId()

    private fun binderFor(layoutId: Int): TreeViewBinder<*, *> =
        binders.first { it.getLayoutId() == layoutId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binderFor(viewType).provideViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = displayNodes[position]
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val tapped = displayNodes[pos]
            if (onTreeNodeListener?.onClick(tapped, holder) == true || tapped.isLeaf) return@setOnClickListener
            toggle(tapped, pos)
        }
        val binder = binderFor(node.content.getLayoutId()) as TreeViewBinder<RecyclerView.ViewHolder, LayoutItemType>
        binder.bindView(holder, position, node as TreeNode<LayoutItemType>, this)
    }

    private fun toggle(node: TreeNode<*>, position: Int) {
        if (node.isExpand) {
            val removed = shownBelow(node)
            node.collapse()
            for (i in 0 until removed) displayNodes.removeAt(position + 1)
            notifyItemRangeRemoved(position + 1, removed)
        } else {
            node.expand()
            val added = mutableListOf<TreeNode<*>>()
            node.children.forEach { collect(it, added) }
            displayNodes.addAll(position + 1, added)
            notifyItemRangeInserted(position + 1, added.size)
        }
    }

    private fun collect(node: TreeNode<*>, into: MutableList<TreeNode<*>>) {
        into.add(node)
        if (node.isExpand) node.children.forEach { collect(it, into) }
    }

    /** How many rows the node's shown descendants take. */
    private fun shownBelow(node: TreeNode<*>): Int {
        val rows = mutableListOf<TreeNode<*>>()
        node.children.forEach { collect(it, rows) }
        return rows.size
    }
}
