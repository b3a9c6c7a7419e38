/*
 * Row holder that keeps the inflated binding and the view model set on it, so `DayEventAdapter`
 * can rebind a new event without inflating again.
 */
package ru.privitro.wrs.ui.scheduler;

import androidx.recyclerview.widget.RecyclerView;

import ru.privitro.wrs.lib.databinding.ItemDayEventBinding;

public class EventHolder extends RecyclerView.ViewHolder {
    public ItemDayEventBinding binding;
    public DayEventViewModel vm;

    public EventHolder(ItemDayEventBinding binding, DayEventViewModel vm) {
        super(binding.getRoot());
        this.binding = binding;
        this.vm = vm;
    }
}
