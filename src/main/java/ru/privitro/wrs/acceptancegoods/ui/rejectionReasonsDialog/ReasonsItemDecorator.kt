/*
 * Item offsets follow DividerItemDecoration for every row except the adapter's last item, which
 * gets a zero offset.
 */
package ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider between reason rows, none after the last one.
 */
class ReasonsItemDecorator(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 4 reasons, position 3 equals itemCount - 1 and reserves no space, while positions 0
        // to 2 keep the divider's space.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
