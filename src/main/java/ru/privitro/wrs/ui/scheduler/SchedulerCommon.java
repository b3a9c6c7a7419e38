/*
 * Contract for the scheduler screen. A `Presenter` is started through `init`. A `View` exposes the
 * calendar, progress, FAB, permission and dialog operations the presenter drives. `IDayEvent` is
 * the read-only event shape that the event list adapters and view models consume, with `DayEvent`
 * as its implementation.
 */
package ru.privitro.wrs.ui.scheduler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;

public interface SchedulerCommon {
    interface Presenter {
        void init();
    }

    interface View {
        Fragment getFragment();
        FragmentActivity getActivity();

        void setCalendarLayoutHeight(CalendarMode mode);
        void collapseCalendar();
        void expandCalendar();

        void showCalendarMonth(Collection<CalendarDay> firstDays);
        void setMonthName(String monthName);
        void showFab(boolean show);
        /**
         * Receives permission names as an array, matching the platform's runtime permission
         * request.
         */
        void requestLocationPermissions(String[] permissions);

        void showProgress();
        void hideProgress();

        /**
         * The day is passed as a millisecond timestamp.
         */
        void showSavedSelectedDay(long millis);
        void showEventsForDate(ArrayList<IDayEvent> list);

        void showTaskTemplateDialog(List<TaskTemplate> templates);
        void showCreateSelectionDialog(Collection<CreateDialogItem> range);
    }

    /**
     * `getShopId` may return null. `DayEventAdapter` maps a null id to header 0 and falls back to
     * "shop not found" text when the shop name is empty.
     */
    interface IDayEvent {
        DayEventType getType();
        String getName();
        long getId();
        long getDate();
        String getInternalType();
        Long getShopId();
        String getShopName();
    }
}
