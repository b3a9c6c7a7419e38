/*
 * A LinearLayoutManager whose vertical scrolling can be switched off and on at runtime.
 */
package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StoppableLayoutManager extends LinearLayoutManager {
    /**
     * Starts as false, so vertical scrolling stays blocked until setEnableScrolling(true) is
     * called.
     */
    private boolean enableScrolling = false;

    public StoppableLayoutManager(Context context) {
        super(context);
    }

    public StoppableLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public StoppableLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public void setEnableScrolling(boolean isEnabled)
    {
        this.enableScrolling = isEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal manager still cannot scroll vertically even
        // when enabled. Horizontal scrolling is not affected.
        return enableScrolling && super.canScrollVertically();
    }
}
