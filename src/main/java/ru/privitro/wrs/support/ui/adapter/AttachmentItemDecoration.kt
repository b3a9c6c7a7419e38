package ru.privitro.wrs.support.ui.adapter

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.R

/**
 * Space between the attachment cards of a horizontal list: none before the first card.
 */
internal class AttachmentItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val space = resources.getDimensionPixelSize(R.dimen.support_attachment_space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = space
    }
}
