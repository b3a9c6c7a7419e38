/*
 * Keeps a parcelable model holding the shop list, selected shop, a date range and loaded grades,
 * and turns them into chart data for an IChartsView. Date changes go through updateDate, which
 * limits a range set from its start alone to at most one month. Loading runs in two stages:
 * loadChecklistGrades fetches checklist grades for the current shop and range, and on success
 * calls loadProcessGrades, whose results feed a pie chart and a bar chart. onExpand records the
 * shop and dates, and onCollapse reloads only if any of them changed since. Network failures post
 * a ShowSnack event and stop the progress indicator.
 */
package ru.privitro.wrs.ui.charts;

import android.graphics.Color;
import android.os.Bundle;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.net.ProcessGrade;
import ru.privitro.wrs.core.net.model.ChecklistGrade;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.listeners.OnExpandChangeListener;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.util.DateUtil;

public class ChartsController implements OnExpandChangeListener {

    /**
     * Compared exactly, so any other status, including other 2xx codes, takes the error path.
     */
    private static final int SUCCESS_CODE = 200;
    /**
     * Used as the exclusive bound of nextInt, so each colour channel ranges 0 to 254.
     */
    private static final int RGB = 255;
    private IChartsView view;
    private ChartsModel model;
    /**
     * Snapshot written by saveState and compared by needUpdate; it starts at zero, so a first load
     * runs unless the model's shop and both dates are also zero.
     */
    private int oldSelectedShop = 0;
    private long oldFromDate = 0L;
    private long oldToDate = 0L;

    /**
     * The model comes back from the bundle under the same key that onSavedInstanceState writes;
     * the snapshot fields are not restored and start at zero again.
     */
    ChartsController(IChartsView view, Bundle savedInstanceState) {
        this.view = view;
        if (savedInstanceState != null && savedInstanceState.containsKey("CHARTS_MODEL")) {
            model = savedInstanceState.getParcelable("CHARTS_MODEL");
        } else {
            model = new ChartsModel();
        }
    }

    /**
     * Records shop and dates so the matching onCollapse can tell whether the user changed
     * anything.
     */
    @Override
    public void onExpand() {
        saveState();
    }

    /**
     * Reloads both charts, but loadChecklistGrades returns at once if needUpdate finds nothing
     * changed.
     */
    @Override
    public void onCollapse() {
        loadChecklistGrades();
    }

    private void saveState() {
        oldSelectedShop = model.getSelectedShop();
        oldFromDate = model.getFromDate();
        oldToDate = model.getToDate();
    }

    private boolean needUpdate() {
        return (oldSelectedShop != model.getSelectedShop())
                || (oldFromDate != model.getFromDate())
                || (oldToDate != model.getToDate());
    }

    /**
     * updateDateByPeriod switches on the constant itself; TODAY falls to the default branch and
     * yields a one-day range.
     */
    enum DatePeriod {
        TODAY(0),
        WEEK(1),
        TWO_WEEKS(2),
        MONTH(3);

        private int value;

        DatePeriod(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    }

    /**
     * Without todayNeeded, the limit is fromDate plus one month, capped at today's midnight.
     * Example: from Jan 10 with today Mar 1 gives Feb 10; from Feb 20 gives Mar 20, which is
     * later, so Mar 1 is returned.
     */
    Calendar getMaxDate(boolean todayNeeded) {
        Calendar currentDate = createCalendarInstance();
        if (todayNeeded) {
            return currentDate;
        } else {
            Calendar maxDate = createCalendarInstance();
            maxDate.setTimeInMillis(model.getFromDate());
            maxDate.add(Calendar.MONTH, 1);
            if(maxDate.getTimeInMillis() > currentDate.getTimeInMillis()) {
                return currentDate;
            } else {
                return maxDate;
            }
        }
    }

    /**
     * setTimeInMillis overrides the midnight truncation, so this is exactly fromDate with its own
     * time of day.
     */
    Calendar getMinDate() {
        Calendar minDate = createCalendarInstance();
        minDate.setTimeInMillis(model.getFromDate());
        return minDate;
    }

    /**
     * Today at 00:00:00.000 in the default time zone; the date presets measure from this point.
     */
    private Calendar createCalendarInstance() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance;
    }

    /**
     * A null argument leaves that bound unchanged. When both are given they are stored without
     * checks; when only fromDate is given, toDate is adjusted so the range stays ordered and at
     * most one month long.
     */
    void updateDate(Long fromDate, Long toDate) {
        if (fromDate != null) {
            model.setFromDate(fromDate);
        }
        if (toDate != null) {
            model.setToDate(toDate);
        } else if (fromDate != null) {
            // If the current end is after the new start, it is pulled back to start plus one month
            // when it lies further. Example: start Jan 1 with end Mar 15 gives end Feb 1; an end
            // on or before the start becomes the start itself.
            if(getToDate() > fromDate) {
                Calendar calendar = createCalendarInstance();
                calendar.setTimeInMillis(fromDate);
                calendar.add(Calendar.MONTH, 1);
                if (calendar.getTimeInMillis() < getToDate()) {
                    model.setToDate(calendar.getTimeInMillis());
                }
            } else {
                model.setToDate(fromDate);
            }
        }
        view.changeFromToDates(DateUtil.getStringDateWithoutTZ(model.getFromDate(), null), DateUtil
                        .getStringDateWithoutTZ(model.getToDate(), null)
        );
    }

    /**
     * The end is always today's midnight and the start is moved back from it. Example: today Mar
     * 10 gives Mar 3 for WEEK, Feb 24 for TWO_WEEKS and Feb 10 for MONTH.
     */
    void updateDateByPeriod(DatePeriod period) {
        long startDate;
        long endDate;
        Calendar calendar = createCalendarInstance();
        switch (period) {
            case WEEK:
                endDate = calendar.getTimeInMillis();
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
                startDate = calendar.getTimeInMillis();
                break;
            case TWO_WEEKS:
                endDate = calendar.getTimeInMillis();
                calendar.add(Calendar.WEEK_OF_MONTH, -2);
                startDate = calendar.getTimeInMillis();
                break;
            case MONTH:
                endDate = calendar.getTimeInMillis();
                calendar.add(Calendar.MONTH, -1);
                startDate = calendar.getTimeInMillis();
                break;
            default:
                endDate = calendar.getTimeInMillis();
                startDate = endDate;
        }
        updateDate(startDate, endDate);
    }

    /**
     * Builds an array of localities in the same order as the stored shop list, so a position
     * picked in the view indexes the same shop in the model.
     */
    void loadShops() {
        model.setShops(new ArrayList<>(ShopRepo.INSTANCE.getShops()));
        String[] chairs = null;
        if (model.getShops() != null) {
            chairs = new String[model.getShops().size()];
            int i = 0;
            for (Shop shop : model.getShops()) {
                chairs[i] = shop.getLocality();
                i++;
            }
        }
        if (view != null) {
            view.initShops(chairs);
        }
    }

    long getFromDate() {
        return model.getFromDate();
    }

    long getToDate() {
        return model.getToDate();
    }

    void setSelectedChecklistGrade(int checklistPosition) {
        model.setSelectedChecklist(checklistPosition);
    }

    /**
     * Skips the request when nothing changed or there are no shops. The selected checklist is
     * reset to the first one so the chained process request uses a valid template.
     */
    void loadChecklistGrades() {
        if (!needUpdate() || model.getShops() == null || model.getShops().size() <= 0) { return; }

        setSelectedChecklistGrade(0);
        if (view != null) {
            view.startProgress();
        }
        ApiClient
                .mApiInterface
                .getCheklistsGrades(
                        DateUtil.getStringDateWithoutTZ(model.getFromDate(), null),
                        DateUtil.getStringDateWithoutTZ(model.getToDate(), null),
                        model.getCurrentShop()
                ).enqueue(new Callback<List<ChecklistGrade>>() {
            @Override
            public void onResponse(Call<List<ChecklistGrade>> call, Response<List<ChecklistGrade>> response) {
                // On success the progress indicator is left running because loadProcessGrades
                // continues it; only the error paths stop it here.
                if (response.code() == SUCCESS_CODE) {
                    ArrayList<ChecklistGrade> checklistGrades = (ArrayList<ChecklistGrade>) response.body();
                    // An empty body is stored as null, which makes getBarDataSet return null and
                    // loadProcessGrades take its empty branch.
                    model.setChecklistGrades((checklistGrades != null && checklistGrades.size() > 0) ? checklistGrades : null);
                    if (view != null) {
                        view.initChecklistGradesChart(getBarDataSet(model.getChecklistGrades()));
                    }
                    loadProcessGrades();
                } else {
                    EventBus.getDefault().post(new ShowSnack(R.string.error_NETWORK));
                    if (view != null) {
                        view.stopProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ChecklistGrade>> call, Throwable t) {
                EventBus.getDefault().post(new ShowSnack(R.string.error_NETWORK));
                if (view != null) {
                    view.stopProgress();
                }
            }
        });
    }

    /**
     * Bars get x positions 1, 2, 3 and so on in list order, which the axis formatters reverse by
     * subtracting one. Elements that are not ChecklistGrade are cast to ProcessGrade. Null input
     * returns null rather than an empty set.
     */
    private <T> ArrayList<BarDataSet> getBarDataSet(ArrayList<T> objs) {
        ArrayList<BarDataSet> dataSetList = new ArrayList<>();
        ArrayList<BarEntry> dataSetX = new ArrayList<>();
        if (objs != null) {
            int i = 0;
            for (T element : objs) {
                i++;
                if (element instanceof ChecklistGrade) {
                    dataSetX.add(new BarEntry(i, ((ChecklistGrade) element).getClGrade().floatValue()));
                } else {
                    dataSetX.add(new BarEntry(i, ((ProcessGrade) element).getGrade().floatValue()));
                }
            }
            dataSetList.add(new BarDataSet(dataSetX, ""));
            return dataSetList;
        }
        return null;
    }

    /**
     * Runs only when shops and checklist grades are present; progress is started only if it is not
     * already running, as it is when chained from loadChecklistGrades.
     */
    void loadProcessGrades() {
        if (model.getShops() != null
                && model.getShops().size() > 0
                && model.getChecklistGrades() != null
                && model.getChecklistGrades().size() > 0) {
            if (view != null && !view.isStartedProgress()) {
                view.startProgress();
            }
            ApiClient
                    .mApiInterface
                    .getProcessesGrades(
                            DateUtil.getStringDateWithoutTZ(model.getFromDate(), null),
                            DateUtil.getStringDateWithoutTZ(model.getToDate(), null),
                            model.getCurrentShop(),
                            model.getCurrentChecklistTemplate())
                    .enqueue(new Callback<List<ProcessGrade>>() {
                        @Override
                        public void onResponse(Call<List<ProcessGrade>> call, Response<List<ProcessGrade>> response) {
                            if (response.code() == SUCCESS_CODE) {
                                ArrayList<ProcessGrade> processGrades = (ArrayList<ProcessGrade>) response.body();
                                model.setProcessGrades((processGrades != null && processGrades.size() > 0) ? processGrades : null);
                                if (view != null) {
                                    view.initProcessGradesPieChart(getPieDataSet());
                                    view.initProcessGradesBarChart(getBarDataSet(model.getProcessGrades()));
                                }
                            } else {
                                EventBus.getDefault().post(new ShowSnack(R.string.error_NETWORK));
                            }
                            if (view != null) {
                                view.stopProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ProcessGrade>> call, Throwable t) {
                            EventBus.getDefault().post(new ShowSnack(R.string.error_NETWORK));
                            if (view != null) {
                                view.stopProgress();
                            }
                        }
                    });
        } else {
            // With nothing to query, old process grades are cleared and both charts are given null
            // data so they show nothing.
            model.setProcessGrades(null);
            if (view != null) {
                view.initProcessGradesPieChart(getPieDataSet());
                view.initProcessGradesBarChart(getBarDataSet(model.getProcessGrades()));
                view.stopProgress();
            }
        }
    }

    /**
     * Stores the whole model under the key the constructor reads back.
     */
    void onSavedInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putParcelable("CHARTS_MODEL", model);
        }
    }

    void setSelectedShop(int shopPosition) {
        model.setSelectedShop(shopPosition);
    }

    /**
     * One slice per process grade, labelled by category name, with values drawn outside the
     * slices; returns null when there are no grades.
     */
    private PieDataSet getPieDataSet() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        if (model.getProcessGrades() != null) {
            for (ProcessGrade processGrade : model.getProcessGrades()) {
                entries.add(new PieEntry(processGrade.getGrade().floatValue(), processGrade.getCategoryName()));
            }
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setValueTextColor(Color.BLACK);
            pieDataSet.setValueLinePart1OffsetPercentage(70.f);
            pieDataSet.setValueLinePart1Length(0.3f);
            pieDataSet.setValueLinePart2Length(0.4f);
            pieDataSet.setValueTextColor(Color.BLACK);
            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            // The second argument is the alpha applied to every colour, so slices are partly
            // transparent.
            pieDataSet.setColors(generateColorsForPieChart(), 100);
            return pieDataSet;
        }
        return null;
    }

    /**
     * One random colour per process grade, so slice colours change on every redraw and may repeat.
     */
    private int[] generateColorsForPieChart() {
        int[] colors = null;
        if (model.getProcessGrades() != null) {
            colors = new int[model.getProcessGrades().size()];
            for (int i = 0; i < colors.length; i++) {
                Random rnd = new Random();
                colors[i] = Color.rgb(rnd.nextInt(RGB), rnd.nextInt(RGB), rnd.nextInt(RGB));
            }
        }
        return colors;
    }

    /**
     * Maps a bar's x value back to its checklist's template name. Example: 2.0 reads index 1; 1.5
     * passes the bound check and truncates to index 0; values outside 1 to size give an empty
     * label.
     */
    IAxisValueFormatter getChecklistGradesFormatter() {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String stringValue = null;
                // Bar entries are numbered from 1
                if (model.getChecklistGrades() != null
                        && value >= 1
                        && model.getChecklistGrades().size() >= value) {
                    stringValue = model.getChecklistGrades().get(((int) value) - 1).getTemplateName();
                }
                return stringValue == null ? "" : stringValue;
            }
        };
    }

    /**
     * Same mapping as the checklist formatter, but returns the process grade's category name.
     */
    IAxisValueFormatter getProcessGradesFormatter() {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String stringValue = null;
                // Bar entries are numbered from 1
                if (model.getProcessGrades() != null
                        && value >= 1
                        && model.getProcessGrades().size() >= value) {
                    stringValue = model.getProcessGrades().get(((int) value) - 1).getCategoryName();
                }
                return stringValue == null ? "" : stringValue;
            }
        };
    }

    /**
     * Zero when no process grades are loaded, matching the null stored for an empty response.
     */
    int getProcessGradesCount() {
        return model.getProcessGrades() != null ? model.getProcessGrades().size() : 0;
    }

    /**
     * Zero when no checklist grades are loaded.
     */
    int getChecklistGradesCount() {
        return model.getChecklistGrades() != null ? model.getChecklistGrades().size() : 0;
    }
}
