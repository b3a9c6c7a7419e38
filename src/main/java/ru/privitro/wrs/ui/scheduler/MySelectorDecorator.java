/*
 * Calendar decorator that gives every day the same selection background.
 */
package ru.privitro.wrs.ui.scheduler;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import ru.privitro.wrs.lib.R;

/**
 * Highlight a date with a selection style
 */
public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        // The drawable is loaded once here and shared by every decorated day.
        drawable = context.getResources().getDrawable(R.drawable.selector_calendar_day_bg);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true applies the selection style to every day in the calendar.
        return true;
    }
}
