/*
 * Shows the executor's manual tasks and checklist events on a calendar grouped by day, and turns
 * taps on days, events and the create button into navigation events posted on the EventBus. init
 * reads events from the task database and the checklist repository into a map keyed by day. It
 * then hands the marked days to the view and restores the selected day, and onDateSelected later
 * reads that same map. onDateSelected calls shouldShowFab, which sets the permission flags and the
 * planning rules that onFabClicked uses to build its options. Vertical swipes reported through the
 * gesture-overlay callbacks collapse or expand the calendar, using the start coordinates and a
 * counter of gesture ends.
 */
package ru.privitro.wrs.ui.scheduler;

import android.gesture.GestureOverlayView;
import android.location.Location;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.location.LocationManager;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.RightRepo;
import ru.privitro.wrs.event.GoToChecklist;
import ru.privitro.wrs.event.GoToCreateStepTwo;
import ru.privitro.wrs.event.GoToGroup;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.listeners.ProgressListener;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.manualTasks.RoleE;
import ru.privitro.wrs.manualTasks.TaskTypeE;
import ru.privitro.wrs.manualTasks.event.GoToCreateTask;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.presenters.BasePresenter;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.uc.PlanningRules;
import ru.privitro.wrs.uc.RoleRules;
import ru.privitro.wrs.ui.list.StartChecklistController;
import ru.privitro.wrs.ui.scheduler.SchedulerCommon.IDayEvent;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.Logger;

public class SchedulerPresenter extends BasePresenter<SchedulerCommon.View> implements SchedulerCommon.Presenter, GestureOverlayView.OnGestureListener  {

    /**
     * Minimum vertical travel, in MotionEvent coordinate units, for a gesture end to count as a
     * collapse or expand swipe.
     */
    private static final float DELTA_Y = 75.0f;
    /**
     * From this many days before a month's last day, the header also names the next month; in a
     * 30-day month that is day 25 onward.
     */
    private static final int DELTA_WEEK = 5;
    SimpleDateFormat monthFormat;
    SimpleDateFormat justDayFormat;
    /**
     * Each day's list is sorted by shop id in updateData; init fills the map and onDateSelected
     * reads it.
     */
    private Map<CalendarDay, ArrayList<IDayEvent>> eventHashMap;
    private List<TaskTemplate> templates = new ArrayList<>();
    private boolean collapsed = false;
    private boolean canScrollToDown = false;
    private boolean animationStarted = false;
    /**
     * x and y hold where the current gesture started; onGestureEnded resets them to 0.
     */
    private float y = 0;
    private float x = 0;
    /**
     * Number of gesture ends since the last start; only the first end after a start may toggle the
     * calendar.
     */
    private int countAction;
    private CalendarDay savedCalendarDay;
    /**
     * Zero means no date is saved, and init then shows the current time instead.
     */
    private long savedTargetDate;
    private CalendarMode mode;
    /**
     * Both create flags are recomputed by shouldShowFab on each date selection and read by
     * onFabClicked.
     */
    private boolean canCreateTask = false;
    private boolean canCreateChecklist = false;
    private DateUtil dateUtil;
    private PlanningRules planningRules;

    private StartChecklistController controller;

    SchedulerPresenter() {
    }

    @Override
    public void init() {
        // The refresh is asynchronous and only writes to the database, so the template read a few
        // lines below does not wait for it.
        refreshTemplates();

        dateUtil = new DateUtil();
        monthFormat = new SimpleDateFormat("LLLL", Locale.getDefault());
        justDayFormat = new SimpleDateFormat("dd", Locale.getDefault());

        templates = TaskDb.getInstance().getTaskTemplates();
        eventHashMap = new HashMap<>();
        Set<CalendarDay> eventDates = new HashSet<>();
        // updateData fills eventHashMap and, through the same calls, eventDates, which the view
        // uses to mark days.
        updateData(eventDates);
        // When a date is already saved, the header text is left unchanged here.
        if (savedTargetDate == 0) {
            //set month name for default case (current month):
            Calendar calendar = Calendar.getInstance();
            String monthName = monthFormat.format(calendar.getTime());
            // A standalone "LLLL" month name can be lowercase in some locales, so only its first
            // letter is upper-cased.
            monthName = monthName.substring(0, 1).toUpperCase() + monthName.substring(1);
            if (getView() != null) {
                getView().setMonthName(monthName);
            }
        }
        if (getView() != null) {
            getView().showCalendarMonth(eventDates);
            getView().setCalendarLayoutHeight(mode);
            // With no saved date, the current time is selected instead.
            getView().showSavedSelectedDay(savedTargetDate <= 0 ? System.currentTimeMillis() : savedTargetDate);
        }
    }

    private void updateData(Set<CalendarDay> eventDates) {
        String roleCode = "'" + RoleE.EXECUTOR + "'";
        List<ManualTaskViewModel> data = TaskDb.getInstance().
                getAllManualWithExecutableTasks(roleCode, "", "", false, "",
                        null, null, null, false, false, false, "", "", "", null, null);

        for (ManualTaskViewModel tvm : data) {
            // Tasks without a deadline have no day to appear on and are skipped.
            if (tvm.getDeadlineDateNumber() != null) {
                DayEvent event = new DayEvent(tvm.serverId.intValue(), tvm.getName(), DayEventType.TASK, tvm.getDeadlineDateNumber(),
                        tvm.taskTypeE == null ? "" : tvm.taskTypeE.toString(), tvm.getShopId(), tvm.getShopName());
                addEvent(event, eventDates);
            }
        }

        for (DayEvent event : ChecklistRepo.INSTANCE.getChecklistEvents()) {
            addEvent(event, eventDates);
        }
        // Nulls sort first, and other ids sort in descending order because rhs is compared to lhs;
        // shop ids 3, 7 and null end up as null, 7, 3.
        for (Map.Entry<CalendarDay, ArrayList<IDayEvent>> entry : eventHashMap.entrySet()) {
            Collections.sort(entry.getValue(), new Comparator<IDayEvent>() {
                @Override
                public int compare(IDayEvent lhs, IDayEvent rhs) {
                    if (rhs.getShopId() == null || lhs.getShopId() == null) {
                        if (lhs.getShopId() == null && rhs.getShopId() == null) {
                            return 0;
                        }
                        return lhs.getShopId() == null ? -1 : 1;
                    } else {
                        return (rhs.getShopId().compareTo(lhs.getShopId()));
                    }
                }
            });
        }
    }

    private void addEvent(DayEvent event, Set<CalendarDay> eventDates) {
        // The day key comes from the shifted time, so an event near midnight may land on a
        // neighbouring day.
        CalendarDay dateWithEvent = CalendarDay.from(new Date(DateUtil.getShiftedTime(event.getDate())));
        eventDates.add(dateWithEvent);
        // The list for a day is created on its first event; events are appended without removing
        // duplicates.
        if (!eventHashMap.containsKey(dateWithEvent)) {
            eventHashMap.put(dateWithEvent, new ArrayList<IDayEvent>());
        }
        ArrayList<IDayEvent> events = eventHashMap.get(dateWithEvent);
        events.add(event);

    }

    private void refreshTemplates() {
        // On success a non-null list is stored; a null list and any failure leave the database
        // unchanged.
        WrsNet.getSession().getTaskTemplates(new Callback<List<TaskTemplate>>() {
            @Override
            public void success(List<TaskTemplate> taskTemplates, Response response) {
                if (taskTemplates != null) {
                    TaskDb.getInstance().insertTaskTemplates(taskTemplates);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                //omit
            }
        });
    }

    void onDateSelected(CalendarDay selected) {
        savedCalendarDay = selected;
        // Here the saved target is DateUtil's upper bound of the day, while saveSelectedDate
        // stores the day's own Date time; a null selection stores 0.
        savedTargetDate = selected == null ? 0 : dateUtil.getUpperDateBound(selected.getYear(), selected.getMonth(), selected.getDay());

        ArrayList<IDayEvent> events = eventHashMap.get(selected);
        // A day with no events gets a fresh empty list, so the view never receives null.
        if (events == null || events.isEmpty()) {
            events = new ArrayList<>();
        }

        if (getView() != null) {
            getView().showFab(shouldShowFab(selected));
            getView().showEventsForDate(events);
        }
    }

    void onFabClicked() {
        ArrayList<CreateDialogItem> intentArrayList = new ArrayList<>();
        // The template option is offered only together with plain task creation, and only when
        // templates exist.
        if (canCreateTask) {
            intentArrayList.add(CreateDialogItem.TASK);
            if (!templates.isEmpty()) {
                intentArrayList.add(CreateDialogItem.TEMPLATE_TASK);
            }
        }
        // dayAvailableForCreateChecklist uses planningRules, which shouldShowFab set when the day
        // was selected.
        if ((canCreateChecklist && dayAvailableForCreateChecklist(savedCalendarDay))) {
            intentArrayList.add(CreateDialogItem.CHECKLIST);
        }

        // With nothing to offer, no dialog is shown.
        if (intentArrayList.size() > 0) {
            if (getView() != null) {
                getView().showCreateSelectionDialog(intentArrayList);
            }
        }
    }

    void onCreateTaskSelected() {
        // A null template means a plain task for the saved target date.
        EventBus.getDefault().post(new GoToCreateTask(savedTargetDate, null));
    }

    void onCreateTemplateTaskSelected() {
        if (getView() != null) {
            getView().showTaskTemplateDialog(templates);
        }
    }

    void onTemplateSelected(TaskTemplate template) {
        EventBus.getDefault().post(new GoToCreateTask(savedTargetDate, template));

    }

    void onCreateChecklistSelected(CalendarDay calendarDay) {
        EventBus.getDefault().post(new GoToCreateStepTwo(calendarDay.getDay(), calendarDay.getMonth(), calendarDay.getYear(), true));
    }

    void onDayEventClicked(final IDayEvent event) {
        if (event == null) {
            return;
        }
        // Routed tasks open under TASKS, and every other task type, including an unrecognised one,
        // opens under CREATABLE_TASKS.
        if (event.getType() == DayEventType.TASK) {
            if (TaskTypeE.ROUTED == TaskTypeE.fromString(event.getInternalType())) {
                EventBus.getDefault().post(new GoToGroup(State.TASKS, event.getId()));
            } else {
                EventBus.getDefault().post(new GoToGroup(State.CREATABLE_TASKS, event.getId()));
            }
            return;
        }
        // Any non-task event is treated as a checklist and looked up by its id.
        Checklist checklist = ChecklistRepo.INSTANCE.getChecklist(event.getId());
        if (checklist == null) {
            Logger.l("no checklist in db");
            return;
        }
        if (TextUtils.isEmpty(checklist.getStatusName())) {
            Logger.l("checklist with no status");
            return;
        }
        // An unrecognised status gives null and nothing happens; PLANNING starts the checklist,
        // and every other state opens it.
        State state = State.fromString(checklist.getStatusName());

        if (state == null) {
            return;
        }
        switch (state) {
            case PLANNING:
                if (getView() == null) {
                    break;
                }
                // The controller is kept in a field so that startChecklist,
                // breakStartChecklistProcess and onDestroyView can reach it later; each listener
                // checks isAttached because its callbacks can arrive after the view has gone.
                controller = new StartChecklistController(
                        new LocationManager.UpdateLocationListener() {
                            @Override
                            public void updateLocation(Location location) {
                                if (isAttached()) controller.checkStartGeoCheck(getView().getFragment(), event.getId(), location);
                            }
                            @Override
                            public void needPermissions(String[] permissions) {
                                if (isAttached()) getView().requestLocationPermissions(permissions);
                            }
                        },
                        new ProgressListener() {
                            @Override
                            public void startProgress() {
                                if (isAttached()) getView().showProgress();
                            }
                            @Override
                            public void stopProgress() {
                                if (isAttached()) getView().hideProgress();
                            }
                        }
                );
                // While a sync is running, a wait message is shown instead of starting the
                // checklist.
                if (!AppSettings.getInstance().isSyncProgress()) {
                    controller.tryToStartChecklist(getView().getActivity(), getView().getFragment(), event.getId());
                }else{
                    EventBus.getDefault().post(new ShowSnack(R.string.message_wait_sync));
                }
                break;
            default:
                EventBus.getDefault().post(new GoToChecklist(event.getId()));
                break;
        }
    }

    void saveSelectedDate(CalendarDay calendarDay) {
        savedCalendarDay = calendarDay;
        if (calendarDay == null) {
            savedTargetDate = 0;
        } else {
            // Stores the time of the day's Date, which differs from the upper bound stored by
            // onDateSelected.
            savedTargetDate = calendarDay.getDate().getTime();
        }
    }

    void onMonthChanged(CalendarDay day) {
        if (day == null) {
            return;
        }
        Calendar calendar = day.getCalendar();
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String monthName = monthFormat.format(calendar.getTime());
        // In a 31-day month a first visible day of 26 or later gives a header such as "May -
        // June"; the added name is not capitalised.
        if (calendar.get(Calendar.DAY_OF_MONTH) >= lastDay - DELTA_WEEK) {
            calendar.add(Calendar.MONTH, 1);
            monthName = monthName + " - " + monthFormat.format(calendar.getTime());
        }
        if (getView() != null) {
            getView().setMonthName(monthName);
        }

    }

    void onCalendarModeChanged(CalendarMode calendarMode) {
        // init uses this stored mode to set the calendar layout height.
        mode = calendarMode;
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        if (!animationStarted) {
            float dy = Math.abs(y - event.getY());
            // The swipe must be more vertical than horizontal, longer than DELTA_Y, and the first
            // end since the start; from y=400 to y=300 with 20 of sideways travel, dy is 100 and
            // it counts.
            if (dy > Math.abs(x - event.getX()) && dy > DELTA_Y && countAction == 0) {
                // An upward move (y decreasing) collapses an expanded calendar, and a downward
                // move expands a collapsed one; the flag changes only when the view is attached.
                if (y > event.getY()) {
                    if (!collapsed && getView() != null) {
                        getView().collapseCalendar();
                        collapsed = true;
                    }
                } else {
                    if (y < event.getY() && collapsed) {
                        if (getView() != null) {
                            getView().expandCalendar();
                            collapsed = false;
                        }
                    }
                }
            }
        }
        // Counting and resetting here keeps a repeated end without a new start from toggling the
        // calendar again.
        countAction += 1;
        y = 0;
        x = 0;
    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        y = event.getY();
        x = event.getX();
        countAction = 0;
    }

    public void setCanScrollToDown(boolean canScrollToDown) {
        this.canScrollToDown = canScrollToDown;
    }

    public boolean isCanScrollToDown() {
        return canScrollToDown;
    }

    /**
     * While this is true, gesture ends never collapse or expand the calendar.
     */
    public void setAnimationStarted(boolean animationStarted) {
        this.animationStarted = animationStarted;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    boolean shouldShowFab(CalendarDay calendarDay) {
        if (calendarDay == null) return false;
        // Task creation needs the create right and a day that is not before today.
        canCreateTask = RightRepo.INSTANCE.shouldShowCreateTaskFab() && !calendarDay.isBefore(CalendarDay.from(Calendar.getInstance()));
        canCreateChecklist = RoleRules.canPlanChecklists(AppSettings.getInstance().getRoles());
        // planningRules is first created here, so dayAvailableForCreateChecklist only works after
        // shouldShowFab has run.
        planningRules = new PlanningRules();
        boolean dayAvailableForCreateChecklist = dayAvailableForCreateChecklist(calendarDay);

        // The button shows if either kind of creation is possible on this day.
        return canCreateTask || (canCreateChecklist && dayAvailableForCreateChecklist);
    }

    boolean dayAvailableForCreateChecklist(CalendarDay calendarDay){
        return planningRules.isAvailableForPlanningDay(calendarDay.getCalendar());
    }

    public CalendarDay getSavedCalendarDay() {
        return savedCalendarDay;
    }

    public void startChecklist(Location location) {
        // Does nothing until a planning checklist has been tapped and created the controller.
        if (controller != null) {
            controller.runStartChecklistExecutor(location);
        }
    }

    public void breakStartChecklistProcess() {
        if (controller != null) {
            // Clears the controller's start-dialog flag so the start sequence stops.
            controller.isStartDialogsProcess = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops location updates so the controller's listeners stop firing once the view is
        // destroyed.
        if (controller != null) {
            controller.cancelUpdateLocation();
        }
        super.onDestroyView();
    }
}
