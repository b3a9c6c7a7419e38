// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x, served only by JitPack): only the
// members the charts screen calls.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
