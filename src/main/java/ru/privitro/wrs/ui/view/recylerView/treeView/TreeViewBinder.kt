/*
 * Base for binders that create and fill row views for tree nodes with model type M; each binder is
 * itself a LayoutItemType, and its ViewHolder offers a typed lookup of child views.
 */
package ru.privitro.wrs.ui.view.recylerView.treeView

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

abstract class TreeViewBinder<VH : RecyclerView.ViewHolder, M : LayoutItemType> :
    LayoutItemType {
    abstract fun provideViewHolder(parent: ViewGroup): VH
    abstract fun bindView(
        holder: VH,
        position: Int,
        node: TreeNode<M>,
        adapter: TreeViewAdapter
    )

    open class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        protected fun <T : View> findViewById(@IdRes id: Int): T {
            // The cast to T is unchecked, so the caller chooses the view type it expects.
            return itemView.findViewById<View>(id) as T
        }

    }
}
