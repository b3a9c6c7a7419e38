/*
 * Works out the days on which a checklist may be started and the days that may be picked for
 * planning. It compares whole days against today's midnight, taken from the time source, and uses
 * system properties and application defaults. Planning covers past days when allowed, the rest of
 * the current month, and the whole next month once the planning period has begun.
 */
package ru.privitro.wrs.uc;

import java.util.Calendar;

import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.util.DayCompare;
import ru.privitro.wrs.util.TimeSource;

public class PlanningRules {

    //одна неделя в мс
    private final long BACKDATE_MILLIS = 604800000L;
    private final AppDefaults appDefaults;
    private final TimeSource timeSource;
    /**
     * Captured once at construction. isAvailableForPlanningDay measures its one-week lower border
     * from this moment, not from the time source.
     */
    private final Calendar now;

    public PlanningRules() {
        appDefaults = AppDefaults.getInstance();
        timeSource = new TimeSource();
        now = Calendar.getInstance();
    }

    public Calendar getFirstStartAvailableDay() {
        Integer daysToBeginInt = SystemPropertyRepo.INSTANCE.getIntegerProperty("checklist.daysToBegin");
        // Without the property the window reaches five days back, so on day 10 of a month the
        // first start day is day 5 at midnight.
        daysToBeginInt = daysToBeginInt == null ? 5 : daysToBeginInt;
        Calendar result = getToday();
        result.add(Calendar.DAY_OF_MONTH, -daysToBeginInt);
        return result;
    }

    public Calendar getFirstStartAvailableDayInFuture(Calendar date) {
        // Cloned so the caller's calendar is not shifted. With a lead of 2 days, a checklist dated
        // day 20 may be started from day 18.
        Calendar result = (Calendar) date.clone();
        Integer daysBeforeBeginInt = SystemPropertyRepo.INSTANCE.getIntegerProperty("checklist.daysBeforeBegin");
        daysBeforeBeginInt = daysBeforeBeginInt == null ? 0 : daysBeforeBeginInt;
        result.add(Calendar.DAY_OF_MONTH, -daysBeforeBeginInt);
        return result;
    }

    // -1: too early to start, 1: too late to start, 0: start available
    public int isStartAvailable(Calendar date) {
        // The too-early test runs first, so today before the lead-adjusted date gives -1. Only
        // after that is a date older than the first start day reported as too late.
        if (DayCompare.compare(getToday(), getFirstStartAvailableDayInFuture(date)) < 0)
            return -1;
        if (DayCompare.compare(date, getFirstStartAvailableDay()) < 0)
            return 1;
        return 0;
    }

    public Calendar getFirstAvailableForPlanningDay() {
        if (appDefaults.isAllowPlanningPastDays())
            return getFirstStartAvailableDay();
        return getToday();
    }

    public Calendar getLastAvailableForPlanningDay() {
        if (isTodayIsPlanningPeriod())
            return getLastOfNextMonth();
        return getToday();
    }

    /**
     * Without the begin-day setting every day counts as in the planning period. With the setting
     * but no configured day, no day counts. Otherwise the period opens on that day of the current
     * month, so day 20 opens it from day 20 to month end.
     */
    private boolean isTodayIsPlanningPeriod() {
        Calendar today = getToday();
        if (!appDefaults.isUseBeginPlanningPeriodDay())
            return true;
        Integer beginPlaningPeriodDayInt = SystemPropertyRepo.INSTANCE.getIntegerProperty("checklist.beginPlaningPeriodDay");
        if (beginPlaningPeriodDayInt == null)
            return false;
        Calendar beginPlanningPeriodDay = (Calendar) today.clone();
        beginPlanningPeriodDay.set(Calendar.DAY_OF_MONTH, SystemPropertyRepo.INSTANCE.getIntegerProperty("checklist.beginPlaningPeriodDay"));
        return !(DayCompare.compare(today, beginPlanningPeriodDay) < 0);
    }

    public boolean isAvailableForPlanningDay(Calendar date) {
        Calendar startDay = Calendar.getInstance();
        startDay.setTimeInMillis(now.getTimeInMillis());
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);
        startDay.set(Calendar.MILLISECOND, 0);
        // A date more than a week before that midnight is refused even when date control is
        // switched off.
        long borderTime = startDay.getTimeInMillis() - BACKDATE_MILLIS;
        if (date.getTimeInMillis() < borderTime)
            return false;
        Boolean enablePlanningDateControl = SystemPropertyRepo.INSTANCE.getBooleanProperty("checklist.enablePlanningDateControl");
        // Only an explicit false skips the remaining checks, so a missing property leaves control
        // on.
        if (enablePlanningDateControl != null && !enablePlanningDateControl)
            return true;
        // Accepts days from the first planning day through today, then later days of this month,
        // then any day of next month during the planning period.
        if (DayCompare.compare(getFirstAvailableForPlanningDay(), date) <= 0 &&
                DayCompare.compare(date, getToday()) <= 0)
            return true;
        if (isCurrentMonthPlanningAvailable() &&
                DayCompare.compare(getToday(), date) < 0 &&
                getToday().get(Calendar.YEAR) == date.get(Calendar.YEAR)
                        && getToday().get(Calendar.MONTH) == date.get(Calendar.MONTH))
            return true;
        if (isTodayIsPlanningPeriod()) {
            Calendar lastOfNextMonth = getLastOfNextMonth();
            if (lastOfNextMonth.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                    && lastOfNextMonth.get(Calendar.MONTH) == date.get(Calendar.MONTH))
                return true;
        }
        return false;
    }

    private boolean isCurrentMonthPlanningAvailable() {
        Boolean enablePlanningDateControl = SystemPropertyRepo.INSTANCE.getBooleanProperty("checklist.enablePlanningDateControl");
        if (enablePlanningDateControl != null && !enablePlanningDateControl)
            return true;
        return appDefaults.isCurrentMonthPlanningAvailable();
    }

    public Calendar getToday() {
        Calendar result = Calendar.getInstance();
        // Each call builds a new instance at midnight in the default time zone, so callers may
        // change it freely.
        result.setTimeInMillis(timeSource.getCurrentTime());
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    public Calendar getLastOfNextMonth() {
        Calendar result = getToday();
        // Adding two months, moving to day 1 and stepping back one day gives the last day of the
        // next month. From any day in January this reaches day 1 of March, then the last day of
        // February.
        result.add(Calendar.MONTH, 2);
        result.set(Calendar.DAY_OF_MONTH, 1);
        result.add(Calendar.DAY_OF_MONTH, -1);
        return result;
    }
}
