package ru.privitro.wrs.recountgoods.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A list that takes the height of all its rows, for use inside a scrolling screen.
 */
class WrapContentListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
