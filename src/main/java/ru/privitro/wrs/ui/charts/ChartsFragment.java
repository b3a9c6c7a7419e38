/*
 * Shows checklist grades as a horizontal bar chart and process grades as either a pie or a bar
 * chart, with filters for shop and date range. onCreateView inflates the layout, wires each
 * control to this fragment or to the shop spinner listener, then creates a ChartsController with
 * the saved bundle and runs initViews. User actions go to the controller, which calls back through
 * IChartsView with shop names, formatted dates, chart data sets and progress changes. Tapping a
 * checklist bar selects that grade and loads its process grades into the other chart.
 */
package ru.privitro.wrs.ui.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.InProgress;
import ru.privitro.wrs.ui.view.ExpandPanelLayout;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ChartsFragment extends ACommonFragment implements IChartsView, View.OnClickListener {
    private static final String TAG_DATE_PICKER_DIALOG = "DatePickerDialog";
    /**
     * Bar width as a fraction of one x unit; with GRANULARITY 1 each bar fills 0.4 of the gap
     * between neighbouring x values.
     */
    private static final float BAR_WIDTH = 0.4f;
    /**
     * Duration in milliseconds of the Y-axis grow-in animation that runs each time a chart gets
     * new data.
     */
    private static final int DURATION_CHART_ANIMATION = 800;
    private static final float TEXT_SIZE = 10f;
    /**
     * Minimum x-axis label step, so the formatter is only asked to label whole x values.
     */
    private static final float GRANULARITY = 1f;

    // Connects Controller with View
    private ChartsController controller;
    // Progress bar
    private InProgress progress = new InProgress();

    // Charts
    private HorizontalBarChart checklistGradesChart;
    /**
     * The pie chart and processGradesBarChart share one place on screen; changeChart keeps exactly
     * one of them visible.
     */
    private PieChart processGradesPieChart;
    private BarChart processGradesBarChart;

    // Controls
    private AppCompatSpinner shopsSpinner;
    /**
     * The period radio buttons are split over two groups, so onClick clears the other group by
     * hand to keep one checked period overall.
     */
    private RadioGroup chooseDateGroup1;
    private RadioGroup chooseDateGroup2;
    private Button fromBtn;
    private Button toBtn;
    private ImageView pieBtn;
    private ImageView barBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charts, container, false);

        // The filter layout is inflated with the panel's inner LinearLayout as parent so it gets
        // that layout's params, then added to it explicitly.
        ExpandPanelLayout expandPanelLayout = view.findViewById(R.id.filters);
        LinearLayout root = expandPanelLayout.findViewById(ru.privitro.barcode.R.id.root);
        View filtersView = inflater.inflate(R.layout.charts_filter_view, expandPanelLayout.findViewById(ru.privitro.barcode.R.id.root), false);
        root.addView(filtersView);

        // region Views
        checklistGradesChart = view.findViewById(R.id.checklistGradesChart);
        processGradesPieChart = view.findViewById(R.id.processGradesPieChart);
        processGradesBarChart = view.findViewById(R.id.processGradesBarChart);


        shopsSpinner = view.findViewById(R.id.chooseShop);

        shopsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is forwarded; the controller field is set further down in this
                // method, before the user can pick a shop.
                controller.setSelectedShop(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        chooseDateGroup1 = view.findViewById(R.id.dateGroup1);
        chooseDateGroup2 = view.findViewById(R.id.dateGroup2);
        fromBtn = view.findViewById(R.id.createdFromBT);
        fromBtn.setOnClickListener(this);
        toBtn = view.findViewById(R.id.createdToBT);
        toBtn.setOnClickListener(this);

        pieBtn = view.findViewById(R.id.pieBtn);
        pieBtn.setOnClickListener(this);
        barBtn = view.findViewById(R.id.barBtn);
        barBtn.setOnClickListener(this);

        // endregion

        this.controller = new ChartsController(this, savedInstanceState);
        expandPanelLayout.setOnExpandChangeListener(controller);
        initViews();
        return view;
    }

    /**
     * Order matters: shops are requested, toggle tints follow the current chart visibility, both
     * bar charts get their controller formatters, the period buttons are wired, and the one-month
     * period is applied before the first checklist grades load.
     */
    private void initViews() {
        controller.loadShops();
        initChartsButtons();

        processGradesPieChart.setNoDataText(LocalizationUtil.getLocalizedString(R.string.data_not_yet));

        initChecklistGradesChart();
        initProcessGradesBarChart();

        initChooseDateButtons(chooseDateGroup1);
        initChooseDateButtons(chooseDateGroup2);

        controller.updateDateByPeriod(ChartsController.DatePeriod.MONTH);
        controller.loadChecklistGrades();
    }

    /**
     * Shared setup for both bar charts: no legend, description, grid or pinch zoom, labels along
     * the bottom, and a hidden left axis pinned to 0 so every bar starts from zero.
     */
    private void initBarChart(BarChart barChart, final IAxisValueFormatter formatter) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // The controller's formatter turns numeric x positions into the grade labels.
        xAxis.setValueFormatter(formatter);
        xAxis.setGranularity(GRANULARITY);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);

        barChart.setNoDataText(LocalizationUtil.getLocalizedString(R.string.data_not_yet));
    }

    private void initProcessGradesBarChart() {
        initBarChart(processGradesBarChart, controller.getProcessGradesFormatter());
    }

    private void initChecklistGradesChart() {
        initBarChart(checklistGradesChart, controller.getChecklistGradesFormatter());
    }

    /**
     * Click listeners rather than a checked-change listener, so tapping the already checked period
     * fires onClick again and reapplies it.
     */
    private void initChooseDateButtons(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Draws only the first data set; a non-null list must hold at least one set, and null clears
     * the chart and redraws it empty.
     */
    @Override
    public void initChecklistGradesChart(ArrayList<BarDataSet> dataSets) {
        if (dataSets != null) {
            dataSets.get(0).setValueTextSize(TEXT_SIZE);
            BarData data = new BarData(dataSets.get(0));
            data.setBarWidth(BAR_WIDTH);

            checklistGradesChart.setData(data);

            XAxis xAxis = checklistGradesChart.getXAxis();
            // The label count comes from the controller so there is one x label per checklist
            // grade.
            xAxis.setLabelCount(controller.getChecklistGradesCount());

            // notifyDataSetChanged recomputes axis ranges for the new data before the animation
            // redraws it.
            checklistGradesChart.notifyDataSetChanged();
            checklistGradesChart.animateY(DURATION_CHART_ANIMATION);

            // Highlights the bar at x = 1, the first grade under the 1-based x positions the
            // listener below relies on.
            checklistGradesChart.highlightValue(1f, 0, 0);

            checklistGradesChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Bars sit at 1-based x values, so subtracting 1 gives the list index; a tap
                    // on the bar at x = 3 selects index 2 and reloads process grades for it.
                    controller.setSelectedChecklistGrade((int) e.getX() - 1);
                    controller.loadProcessGrades();

                }

                @Override
                public void onNothingSelected() {

                }
            });
        } else {
            // Null data makes the chart show its no-data text after the invalidate.
            checklistGradesChart.setData(null);
            checklistGradesChart.invalidate();
        }
    }

    /**
     * Null clears the pie chart; otherwise slice labels are hidden and the word-wrapping legend
     * names the slices.
     */
    @Override
    public void initProcessGradesPieChart(PieDataSet data) {
        if (data != null) {
            // Adds 7 units of extra space above the pie.
            processGradesPieChart.setExtraOffsets(0.f, 7.f, 0.f, 0f);
            processGradesPieChart.setData(new PieData(data));
            // An empty description text keeps the description label from showing.
            processGradesPieChart.getDescription().setText("");
            processGradesPieChart.setDrawEntryLabels(false);
            processGradesPieChart.getLegend().setWordWrapEnabled(true);

            processGradesPieChart.notifyDataSetChanged();
            processGradesPieChart.animateY(DURATION_CHART_ANIMATION);
        } else {
            processGradesPieChart.setData(null);
            processGradesPieChart.invalidate();
        }
    }

    @Override
    public void initProcessGradesBarChart(ArrayList<BarDataSet> dataSets) {
        if (dataSets != null) {
            // The process bars all use the primary color; only the first data set is drawn, so a
            // non-null list must not be empty.
            dataSets.get(0).setColor(getResources().getColor(R.color.wrs_color_primary));
            BarData barData = new BarData(dataSets.get(0));
            barData.setValueTextSize(TEXT_SIZE);
            barData.setBarWidth(BAR_WIDTH);

            XAxis xAxis = processGradesBarChart.getXAxis();
            // Label count is taken from the controller, one label per process grade.
            xAxis.setLabelCount(controller.getProcessGradesCount());

            processGradesBarChart.setData(barData);
            processGradesBarChart.notifyDataSetChanged();
            processGradesBarChart.animateY(DURATION_CHART_ANIMATION);
        } else {
            processGradesBarChart.setData(null);
            processGradesBarChart.invalidate();
        }
    }

    /**
     * The button of the visible process-grade chart is tinted with the primary color and the other
     * gray; it is called at start-up and after every chart swap.
     */
    private void initChartsButtons() {
        if (processGradesPieChart.getVisibility() == View.VISIBLE) {
            pieBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.wrs_color_primary));
            barBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.caldroid_darker_gray));
        } else {
            pieBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.caldroid_darker_gray));
            barBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.wrs_color_primary));
        }
    }

    @Override
    public void initShops(String[] data) {
        // The spinner shows the names in the given order, so a spinner position matches that index
        // in the controller's shop list.
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<>(getContext(), R.layout.item_default_spinner_text, data);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        shopsSpinner.setAdapter(adapter);
    }

    @Override
    public void changeFromToDates(String from, String to) {
        // Both dates arrive as ready-made text from the controller.
        fromBtn.setText(from);
        toBtn.setText(to);
    }

    @Override
    public void startProgress() {
        progress.show(getActivity());
    }

    @Override
    public void stopProgress() {
        progress.hide();
    }

    @Override
    public boolean isStartedProgress() {
        // Lets the controller check whether the progress indicator is already showing.
        return progress.isShowing();
    }

    /**
     * Swaps which process-grade chart is visible and re-tints the buttons; both toggle buttons
     * call this, so tapping the button of the chart already shown also switches.
     */
    private void changeChart() {
        if (processGradesPieChart.getVisibility() == View.VISIBLE) {
            processGradesPieChart.setVisibility(View.GONE);
            processGradesBarChart.setVisibility(View.VISIBLE);
        } else {
            processGradesBarChart.setVisibility(View.GONE);
            processGradesPieChart.setVisibility(View.VISIBLE);
        }
        initChartsButtons();
    }

    @Override
    public void onClick(View v) {
        // Today and week clear the second group, two weeks and month clear the first, so the two
        // groups behave as one set of period choices.
        if (v.getId() == R.id.pieBtn || v.getId() == R.id.barBtn) {
            changeChart();
        } else if (v.getId() == R.id.today) {
            chooseDateGroup2.clearCheck();
            controller.updateDateByPeriod(ChartsController.DatePeriod.TODAY);
        } else if (v.getId() == R.id.week) {
            chooseDateGroup2.clearCheck();
            controller.updateDateByPeriod(ChartsController.DatePeriod.WEEK);
        } else if (v.getId() == R.id.twoWeek) {
            chooseDateGroup1.clearCheck();
            controller.updateDateByPeriod(ChartsController.DatePeriod.TWO_WEEKS);
        } else if (v.getId() == R.id.month) {
            chooseDateGroup1.clearCheck();
            controller.updateDateByPeriod(ChartsController.DatePeriod.MONTH);
        } else if (v.getId() == R.id.createdFromBT) {
            // The picker opens on the current bound taken from the controller.
            showDateChangeDialog(controller.getFromDate(), true);
        } else if (v.getId() == R.id.createdToBT) {
            showDateChangeDialog(controller.getToDate(), false);
        }
    }

    /**
     * Opens the picker on the given millis and sends the chosen day to the controller as local
     * midnight, for example 5 March becomes 00:00:00.000 on 5 March in the default time zone.
     */
    private void showDateChangeDialog(long dateMillis, final boolean isFromDate) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                final Calendar newCalendar = Calendar.getInstance();
                // Calendar months and the picker's monthOfYear are both 0-based, so the value is
                // passed unchanged.
                newCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                // set() does not touch milliseconds, so without this line leftover milliseconds
                // from getInstance would stay in the time.
                newCalendar.set(Calendar.MILLISECOND, 0);

                // Only the edited bound is passed; the other argument is null.
                if (isFromDate) {
                    controller.updateDate(newCalendar.getTimeInMillis(), null);
                } else {
                    controller.updateDate(null, newCalendar.getTimeInMillis());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The from-date is capped only from above, while the to-date gets both a lower and an
        // upper limit from the controller.
        if (isFromDate) {
            datePickerDialog.setMaxDate(controller.getMaxDate(isFromDate));
        } else {
            datePickerDialog.setMinDate(controller.getMinDate());
            datePickerDialog.setMaxDate(controller.getMaxDate(isFromDate));
        }
        datePickerDialog.show(getActivity().getSupportFragmentManager(), TAG_DATE_PICKER_DIALOG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The controller is null if state is saved before onCreateView ran, so nothing is written
        // then.
        if (controller != null) {
            controller.onSavedInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }
}
