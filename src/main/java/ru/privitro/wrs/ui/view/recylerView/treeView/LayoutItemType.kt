package ru.privitro.wrs.ui.view.recylerView.treeView

/**
 * A row kind of the tree list: the layout that draws it, which is also the adapter's view type.
 */
interface LayoutItemType {
    fun getLayoutId(): Int
}
