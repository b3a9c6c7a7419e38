/*
 * Binding state for one event row. `setEvent` swaps the event and notifies every bound property at
 * once. The getters turn the event into a display name, a type label resource and an indicator
 * color resource.
 */
package ru.privitro.wrs.ui.scheduler;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;

public class DayEventViewModel extends BaseObservable {
    SchedulerCommon.IDayEvent event = null;

    DayEventViewModel() {
    }

    public void setEvent(SchedulerCommon.IDayEvent event) {
        this.event = event;
        notifyPropertyChanged(BR.name);
        notifyPropertyChanged(BR.type);
        notifyPropertyChanged(BR.id);
        notifyPropertyChanged(BR.typeResId);
        notifyPropertyChanged(BR.indicatorColorRes);
    }

    @Bindable
    public String getName() {
        // Both a missing event and an event without a name show as an empty string.
        if (event == null || event.getName() == null) {
            return "";
        }
        return event.getName();
    }

    @Bindable
    public int getTypeResId() {
        // Any type other than `TASK`, so currently `CHECKLIST`, gets the checklist label.
        if (event.getType() == DayEventType.TASK) {
            return R.string.scheduler_fab_dialog_task;
        } else {
            return R.string.scheduler_fab_dialog_checklist;
        }
    }

    @Bindable
    public int getIndicatorColorRes() {
        // Tasks use the primary color; everything else uses the accent color.
        return event.getType() == DayEventType.TASK
                ? R.color.wrs_color_primary : R.color.wrs_color_accent;
    }

    @Bindable
    public long getId() {
        if (event == null) {
            return 0;
        }
        return event.getId();
    }
}
