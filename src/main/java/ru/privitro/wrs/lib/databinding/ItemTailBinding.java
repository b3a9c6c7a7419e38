/*
 * Declares the binding for the item_tail layout, which exposes its LinearLayout as the public core
 * field. Its static factories inflate or bind that layout through ViewDataBinding. The overloads
 * without a component use DataBindingUtil's default component and forward to the deprecated ones
 * that take it explicitly.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class ItemTailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout core;

    /**
     * Only stores the view; the subclass supplies it after mapping the layout, together with its
     * observable count.
     */
    protected ItemTailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout core
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.core = core;
    }

    @NonNull
    public static ItemTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.item_tail and returns the binding attached to it,
        // adding the root to the parent only when attachToRoot is true.
        return ViewDataBinding.<ItemTailBinding>inflateInternal(inflater, R.layout.item_tail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemTailBinding>inflateInternal(inflater, R.layout.item_tail, null, false, bindingComponent);
    }
    @NonNull
    public static ItemTailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view is the root of an item_tail layout.
        return (ItemTailBinding)bind(bindingComponent, view, R.layout.item_tail);
    }
}
