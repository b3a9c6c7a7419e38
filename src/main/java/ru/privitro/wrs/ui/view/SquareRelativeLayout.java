/*
 * A RelativeLayout whose only change is in measurement; the constructors just delegate to the
 * superclass.
 */
package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Square relative layout: the height is measured with the width spec, so it matches the width.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is reused for height. A parent that gives EXACTLY 300 px of width also
        // gives 300 px of height; under AT_MOST, the height bound is the width's bound.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
