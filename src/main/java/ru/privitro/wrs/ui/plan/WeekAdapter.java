/*
 * Pager adapter that splits a date range into whole Monday-to-Sunday weeks, one page per week.
 * `makeLabels` runs once from the constructor. It widens the range outward to full weeks, builds a
 * "dd.MM - dd.MM" title and a start time for each week, and records which week contains the
 * current moment. `getItem` then builds each page from the stored week plus the original range
 * bounds.
 */
package ru.privitro.wrs.ui.plan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class WeekAdapter extends FragmentStatePagerAdapter {

    private final Calendar firstDay;
    private final Calendar lastDay;
    /**
     * Both displayed bounds keep the time of day of their source calendars; only the date is
     * moved.
     */
    private Calendar firstDisplayedDay;
    private Calendar lastDisplayedDay;
    ArrayList<Week> labels = new ArrayList<>();
    /**
     * Index of the page containing now; stays 0 if now falls outside every generated week.
     */
    int firstWeek = 0;

    public WeekAdapter(FragmentManager fm, Calendar firstDay, Calendar lastDay) {
        super(fm);
        this.firstDay = firstDay;
        this.lastDay = lastDay;
        makeLabels();
    }

    private void makeLabels() {
        labels = new ArrayList<>();
        firstDisplayedDay = (Calendar) firstDay.clone();
        // Steps back day by day, so a range starting on a Wednesday the 10th is displayed from
        // Monday the 8th.
        while (firstDisplayedDay.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            firstDisplayedDay.add(Calendar.DAY_OF_MONTH, -1);
        }

        lastDisplayedDay = (Calendar) lastDay.clone();
        // Steps forward to Sunday, so a range ending on Friday the 19th is displayed through
        // Sunday the 21st.
        while (lastDisplayedDay.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            lastDisplayedDay.add(Calendar.DAY_OF_MONTH, 1);
        }


        // обрабатываем полноценные недели
        Calendar weekStart = (Calendar) firstDisplayedDay.clone();
        Calendar weekEnd = (Calendar) weekStart.clone();
        // The week's end is its Sunday, six days after the Monday start.
        weekEnd.add(Calendar.DAY_OF_MONTH, 6);
        Calendar now = Calendar.getInstance();

        // With the example bounds, pages 08–14 and 15–21 are made; the next start, the 22nd, is
        // past Sunday the 21st and ends the loop. A Monday start is always at least a day away
        // from the Sunday bound, so the time of day never changes the outcome.
        while (weekStart.compareTo(lastDisplayedDay) < 0) {
            String label =
                String.format(
                    "%02d.%02d - %02d.%02d",
                    weekStart.get(Calendar.DAY_OF_MONTH),
                    weekStart.get(Calendar.MONTH) + 1,
                    weekEnd.get(Calendar.DAY_OF_MONTH),
                    weekEnd.get(Calendar.MONTH) + 1
                );
            Week week = new Week(label, weekStart.getTimeInMillis());
            labels.add(week);
            Calendar nextWeekStart = (Calendar) weekStart.clone();
            nextWeekStart.add(Calendar.DAY_OF_MONTH, 7);
            // The half-open test `[weekStart, nextWeekStart)` matches now to exactly one week.
            if (weekStart.compareTo(now) <= 0 && nextWeekStart.compareTo(now) > 0) {
                firstWeek = labels.size() - 1;
            }

            weekStart.add(Calendar.DAY_OF_MONTH, 7);
            weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        }

    }

    @Override
    public Fragment getItem(int position) {
        Week week = labels.get(position);
        // Every page receives the full requested range along with its own week start.
        return OneWeekFragment.getInstance(week.label, week.firstWeekDay, firstDay.getTimeInMillis(), lastDay.getTimeInMillis());
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels.get(position).label;
    }

    public int getFirstWeek() {
        return firstWeek;
    }

    private static class Week {
        public String label;
        public long firstWeekDay;

        public Week(String label, long firstWeekDay) {
            this.label = label;
            this.firstWeekDay = firstWeekDay;
        }
    }
}
