/*
 * Lets a ZoomageView child keep horizontal drags: its isScaled() result replaces ViewPager's own
 * child-scroll test, so the pager stops paging while the image is scaled.
 */
package ru.privitro.wrs.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return (v as? ZoomageView)?.isScaled() ?: super.canScroll(v, checkV, dx, x, y)
    }

}
