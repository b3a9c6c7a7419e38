// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x, served only by JitPack): only the
// members the charts screen calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws each entry as one row of text (its label and value); tapping a row selects the entry.
 */
public abstract class Chart<T extends ChartData<?>> extends LinearLayout {

    protected T data;
    private String noDataText = "";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        notifyDataSetChanged();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Ignored in this stub; MPAndroidChart adds this extra space around the chart.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    /**
     * Does nothing in this stub, unlike MPAndroidChart, which animates the chart in along the y
     * axis over the given milliseconds.
     */
    public void animateY(int durationMillis) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** Marks the entry at x of one data set, without calling the listener. */
    public void highlightValue(float x, int dataSetIndex, int dataIndex) {
    }

    protected abstract String label(Entry e);

    public void notifyDataSetChanged() {
        removeAllViews();
        if (data == null || data.getEntries().isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText(noDataText);
            addView(empty);
            return;
        }
        for (final Entry e : data.getEntries()) {
            TextView row = new TextView(getContext());
            row.setText(label(e) + ": " + e.getY());
            row.setOnClickListener(v -> {
                if (listener != null) listener.onValueSelected(e, new Highlight(e.getX(), e.getY(), 0));
            });
            addView(row);
        }
    }
}
