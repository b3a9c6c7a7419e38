/*
 * Inflates the item_tail layout into this LinearLayout and keeps the data binding, so callers can
 * reach the layout's views.
 */
package ru.privitro.wrs.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemTailBinding;

public class TailItem extends LinearLayout {
    ItemTailBinding binding;

    public TailItem(Context context) {
        super(context);
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater, R.layout.item_tail, this, true);
    }
}
