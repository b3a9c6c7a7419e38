// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x, served only by JitPack): only the
// members the charts screen calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
