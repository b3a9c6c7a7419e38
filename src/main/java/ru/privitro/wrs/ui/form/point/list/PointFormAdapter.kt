/*
 * Builds a two-level tree for the tree adapter from a list of point forms: one header node per
 * form, with that form's points as leaf children. Each leaf carries two indices: its form's
 * position and its own position. The click callback goes to PointFormBinder, which passes those
 * two indices back when a row is tapped.
 */
package ru.privitro.wrs.ui.form.point.list

import ru.privitro.wrs.core.net.model.forms.PointForm
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeNode
import ru.privitro.wrs.ui.view.recylerView.treeView.TreeViewAdapter

class PointFormAdapter (
    itemClickListener: (Int, Int) -> Unit
) : TreeViewAdapter(
    listOf(
        PointFormBinder(itemClickListener),
        PointFormHeaderBinder()
    )
) {

    private val itemClickListener: (Int, Int) -> Unit = itemClickListener

    fun setData(pointForms: List<PointForm>) {
        // Headers already hold their children here, so expanding node 0 before refresh shows its
        // points on first display; an empty list skips the expand.
        val nodes = createHeaderNodes(pointForms)
        // The first group is shown expanded
        if (nodes.isNotEmpty()) {
            nodes[0].expand()
        }
        refresh(nodes)
    }

    private fun createHeaderNodes(pointForms: List<PointForm>): List<TreeNode<PointFormHeaderBinder.PointFormHeaderItem>> {
        val nodes = mutableListOf<TreeNode<PointFormHeaderBinder.PointFormHeaderItem>>()
        pointForms.forEach {
            val item = PointFormHeaderBinder.PointFormHeaderItem(it.name)
            val node = TreeNode(item)
            node.addChildren(createPointFormNodes(it.points, pointForms.indexOf(it)))
            nodes.add(node)
        }
        return nodes
    }

    private fun createPointFormNodes(pointForms: List<PointForm>, group: Int): List<TreeNode<PointFormBinder.PointFormItem>> {
        val nodes = mutableListOf<TreeNode<PointFormBinder.PointFormItem>>()
        pointForms.forEach {
            // For the second point of the third form, group is 2 and subGroup is 1, both found
            // with indexOf; a null resolution becomes an empty string.
            val item = PointFormBinder.PointFormItem(it.name, group, pointForms.indexOf(it), it.resolution ?: "")
            val node = TreeNode(item)
            nodes.add(node)
        }
        return nodes
    }

}
