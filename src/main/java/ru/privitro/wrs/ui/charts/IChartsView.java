/*
 * Screen callbacks for the charts controller: shop names, the formatted date range, the progress
 * indicator and the chart data, where ChartsFragment treats null data as clearing a chart.
 */
package ru.privitro.wrs.ui.charts;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

public interface IChartsView {
    void initShops(String[] data);

    void changeFromToDates(String from, String to);

    void stopProgress();

    void startProgress();

    boolean isStartedProgress();

    void initChecklistGradesChart(ArrayList<BarDataSet> dataSet);

    void initProcessGradesPieChart(PieDataSet data);

    void initProcessGradesBarChart(ArrayList<BarDataSet> dataSet);

}
