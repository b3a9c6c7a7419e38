/*
 * Wraps another RecyclerView adapter and appends one footer row inflated from item_gonext. The
 * footer takes the position just after the wrapped items. Creation, binding and view types for
 * every other position are passed to the wrapped adapter.
 */
package ru.privitro.wrs.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemGonextBinding;
import ru.privitro.wrs.util.GHolder;

public class GoNextAdapter extends RecyclerView.Adapter {

    /**
     * View type of the footer; it must not equal any type the wrapped adapter returns, or its rows
     * would be given footer holders.
     */
    public static final int YESNO = 99827384;
    private RecyclerView.Adapter src;
    private LayoutInflater inflater;

    public GoNextAdapter(RecyclerView.Adapter src) {
        this.src = src;
    }

    public static class YNHolder extends GHolder<ItemGonextBinding> {
        public YNHolder(ItemGonextBinding binding) {
            super(binding);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == YESNO) {
            // The inflater is obtained once from the first parent's context and reused.
            if (inflater == null) {
                inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            ItemGonextBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_gonext, parent, false);

            return new YNHolder(binding);
        }
        return src.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data, so only wrapped rows are bound.
        if (!(holder instanceof YNHolder)) {
            src.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 wrapped items, positions 0 to 4 are delegated and position 5 is the footer.
        if (position == src.getItemCount()) {
            return YESNO;
        }
        return src.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // One extra row is always added, so even an empty wrapped adapter shows the footer.
        return src.getItemCount() + 1;
    }
}
