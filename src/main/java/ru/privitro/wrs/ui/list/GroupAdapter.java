/*
 * Feeds a RecyclerView of checklists, optionally preceded by one header row that holds a today
 * switch. Positions below headItemsCount (0 or 1) are the switch row, and later positions are
 * shifted by that count into the data list, so every lookup subtracts it. Toggling the switch
 * posts a TodaySwitchChanged event on the default EventBus carrying the inverse of the checked
 * state, which the owning screen uses to reload and rebuild the adapter.
 */
package ru.privitro.wrs.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.event.TodaySwitchChanged;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemChecklistBinding;
import ru.privitro.wrs.lib.databinding.ItemTodaySwitchBinding;
import ru.privitro.wrs.util.PackageUtil;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both as the view type and as the stable id of the switch row; it only has to differ
     * from the default type 0 that checklist rows get.
     */
    public static final int TODAY_TYPE = 139484612;
    /**
     * Obtained lazily from the first parent's context in onCreateViewHolder and reused for every
     * later row.
     */
    LayoutInflater inflater;
    private List<Checklist> data = new ArrayList<Checklist>();
    private final boolean showAny;
    private final CompoundButton.OnCheckedChangeListener switchListener;
    private int headItemsCount;

    @Override
    public int getItemCount() {
        // Example: with the switch shown and three checklists this returns 4, and position 1 maps
        // to data index 0.
        return headItemsCount + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headItemsCount) {
            return TODAY_TYPE;
        }
        return super.getItemViewType(position - headItemsCount);
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == TODAY_TYPE) {
            return TODAY_TYPE;
        }
        return super.getItemId(position - headItemsCount);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof GHolder) {
            // Shift past the header row so the first checklist row reads index 0.
            Checklist checklist = data.get(i - headItemsCount);
            ChecklistViewModel viewModel = new ChecklistViewModel(checklist);
            if (PackageUtil.isMd("ru.privitro.wrs.fixprice")) {
                // When PackageUtil.isMd matches this package name, rows whose mapped status parses
                // to a finished State are dimmed to 70% opacity and made unclickable.
                boolean isDisabled = State.fromString(checklist.getMappedStatus()).isFinished();
                holder.itemView.setAlpha(isDisabled ? 0.7f : 1.0f);
                viewModel.onClickEnabled = !isDisabled;
            }
            ((GHolder)holder).binding.setChecklist(viewModel);
        } else if (holder instanceof GHolderSwitch) {
            GHolderSwitch ghs = (GHolderSwitch) holder;
            ghs.binding.today.setOnCheckedChangeListener(null);
            // The switch shows as checked when not showing all. The listener is attached after, so
            // a change of checked state here does not post TodaySwitchChanged.
            ghs.binding.today.setChecked(!showAny);
            ghs.binding.today.setOnCheckedChangeListener(switchListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null) {
            inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (i == TODAY_TYPE) {
            ItemTodaySwitchBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_today_switch, viewGroup, false);
            GHolderSwitch vh = new GHolderSwitch(binding);
            return vh;
        }
        ItemChecklistBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_checklist, viewGroup, false);
        GHolder vh = new GHolder(binding);
        return vh;
    }

    /**
     * The given list is held directly rather than copied, so swapData later clears and refills
     * that same list object.
     */
    public GroupAdapter(List<Checklist> data, boolean showAny, boolean showHeadSwitcher) {
        this.data = data;
        this.showAny = showAny;
        this.headItemsCount = showHeadSwitcher ? 1 : 0;
        // Posts the inverse of the checked state, so a checked switch means showAny is false.
        switchListener = (compoundButton, b) -> EventBus.getDefault().post(new TodaySwitchChanged(!b));
    }

    public static class GHolder extends RecyclerView.ViewHolder {

        public ItemChecklistBinding binding;

        public GHolder(ItemChecklistBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public static class GHolderSwitch extends RecyclerView.ViewHolder {

        public ItemTodaySwitchBinding binding;

        public GHolderSwitch(ItemTodaySwitchBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public void swapData(List<Checklist> data, boolean showAny) {
        // Contents are replaced in place, then every row is rebound, which also makes a header
        // change from setSwitcher visible.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setSwitcher(boolean showSwitcher) {
        // Only the count changes here; rows are refreshed by a later notify, such as the one in
        // swapData.
        this.headItemsCount = showSwitcher ? 1 : 0;
    }
}
