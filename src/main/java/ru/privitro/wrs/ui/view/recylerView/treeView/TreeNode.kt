package ru.privitro.wrs.ui.view.recylerView.treeView

/**
 * One node of the tree list: its content, its children and whether they are shown.
 */
class TreeNode<T : LayoutItemType>(val content: T) {

    var parent: TreeNode<*>? = null
        private set
    val children: MutableList<TreeNode<*>> = mutableListOf()
    var isExpand: Boolean = false
        private set

    val isLeaf: Boolean
        get() = children.isEmpty()

    val isRoot: Boolean
        get() = parent == null

    /** Depth from the root (0 for a root). */
    val height: Int
        get() = if (parent == null) 0 else parent!!.height + 1

    fun addChild(node: TreeNode<*>): TreeNode<T> {
        node.parent = this
        children.add(node)
        return this
    }

    fun addChildren(nodes: List<TreeNode<*>>): TreeNode<T> {
        nodes.forEach { addChild(it) }
        return this
    }

    fun expand() {
        isExpand = true
    }

    fun collapse() {
        isExpand = false
    }

    fun toggle(): Boolean {
        isExpand = !isExpand
        return isExpand
    }
}
