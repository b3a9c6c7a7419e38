/*
 * Declares the binding for the item_today_switch layout and exposes its LocalizedSwitch as the
 * public today field. Its static factories inflate or bind that layout through ViewDataBinding.
 * The overloads without a component supply DataBindingUtil's default component and forward to the
 * deprecated overloads that take it explicitly.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedSwitch;

public abstract class ItemTodaySwitchBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedSwitch today;

    /**
     * Only stores the switch; the subclass supplies it after mapping the layout, along with its
     * observable count.
     */
    protected ItemTodaySwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LocalizedSwitch today
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.today = today;
    }

    @NonNull
    public static ItemTodaySwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTodaySwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.item_today_switch and returns its binding, adding the
        // root to the parent only when attachToRoot is true.
        return ViewDataBinding.<ItemTodaySwitchBinding>inflateInternal(inflater, R.layout.item_today_switch, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTodaySwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTodaySwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemTodaySwitchBinding>inflateInternal(inflater, R.layout.item_today_switch, null, false, bindingComponent);
    }
    @NonNull
    public static ItemTodaySwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTodaySwitchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only if the view is the root of an item_today_switch layout.
        return (ItemTodaySwitchBinding)bind(bindingComponent, view, R.layout.item_today_switch);
    }
}
