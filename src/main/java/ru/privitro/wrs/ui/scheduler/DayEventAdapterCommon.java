/*
 * Base adapter holding the event list shared by the scheduler's row adapters, with stable item
 * ids.
 */
package ru.privitro.wrs.ui.scheduler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class DayEventAdapterCommon<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    ArrayList<SchedulerCommon.IDayEvent> events = new ArrayList<>();

    DayEventAdapterCommon(ArrayList<SchedulerCommon.IDayEvent> events) {
        setHasStableIds(true);
        // Elements are copied into this adapter's own list, so later changes to the caller's list
        // are not seen.
        this.events.clear();
        this.events.addAll(events);
    }

    public SchedulerCommon.IDayEvent getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from each event's hash code, which `setHasStableIds(true)` in the
        // constructor relies on.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
