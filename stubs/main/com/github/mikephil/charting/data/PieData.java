// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x, served only by JitPack): only the
// members the charts screen calls.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
