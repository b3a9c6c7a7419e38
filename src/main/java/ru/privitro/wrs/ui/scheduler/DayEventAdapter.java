/*
 * RecyclerView adapter for one day's events, grouped under sticky shop headers. Each row gets its
 * own `DayEventViewModel`, created with the holder and reused whenever the holder is rebound to
 * another event. Header ids come from each event's shop id, and header text from its shop name.
 * Row clicks are forwarded to the listener registered through `setOnEventClickListener`.
 */
package ru.privitro.wrs.ui.scheduler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemDayEventBinding;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;
import ru.privitro.wrs.ui.view.stickyrecyclerview.StickyRecyclerAdapter;

public class DayEventAdapter extends DayEventAdapterCommon<EventHolder>
        implements StickyRecyclerAdapter<RecyclerView.ViewHolder> {

    public DayEventAdapter(ArrayList<SchedulerCommon.IDayEvent> events) {
        super(events);
    }

    private LayoutInflater inflater;
    private OnEventClickListener listener;

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the first parent's context and cached for all later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        ItemDayEventBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_day_event, parent, false);
        DayEventViewModel vm = new DayEventViewModel();
        binding.setViewModel(vm);
        return new EventHolder(binding, vm);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        if (position >= events.size()) {
            holder.vm.setEvent(null);
            return;
        }
        final DayEventViewModel vm = holder.vm;
        final SchedulerCommon.IDayEvent event = events.get(position);
        vm.setEvent(event);
        // The listener captures the event for this position at bind time; rebinding replaces it
        // with a new one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDayEventClicked(event);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        Long shopId = getItem(position).getShopId();
        // Events without a shop all map to header id 0, so they share one header.
        return shopId != null ? shopId : 0L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_header_layout, parent, false);
        // `RecyclerView.ViewHolder` is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The root of `shop_header_layout` must be a `LocalizedTextView` for this cast to work.
        LocalizedTextView textView = (LocalizedTextView) viewholder.itemView;
        String shopName = getItem(position).getShopName();
        // A null or empty shop name shows the localized "shop not found" text instead.
        if (!TextUtils.isEmpty(shopName)) {
            textView.setText(shopName);
        } else {
            textView.setLocText(R.string.shop_not_found);
        }
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        this.listener = listener;
    }

    public interface OnEventClickListener {
        void onDayEventClicked(SchedulerCommon.IDayEvent event);
    }
}
