// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x, served only by JitPack): only the
// members the charts screen calls.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final T dataSet;

    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    @SuppressWarnings("unchecked")
    public List<Entry> getEntries() {
        return (List<Entry>) (List<?>) dataSet.getEntries();
    }

    public void setValueTextSize(float size) {
    }
}
