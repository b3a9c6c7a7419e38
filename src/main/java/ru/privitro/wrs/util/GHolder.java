package ru.privitro.wrs.util;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder around the binding of one item.
 */
public class GHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final B binding;

    public GHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
