/*
 * Declares the binding for the item_sync_button layout, which exposes its two ImageViews as public
 * final fields. It also offers static factories that inflate or bind that layout through
 * ViewDataBinding. The overloads without a component fill in DataBindingUtil's default component
 * and delegate to the deprecated overloads that take it explicitly.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class ItemSyncButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView progressIndicator;
    @NonNull
    public final ImageView syncIndicator;

    /**
     * The constructor only stores the views; a subclass maps the layout and passes them in,
     * together with the number of observables it tracks.
     */
    protected ItemSyncButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView progressIndicator
        , ImageView syncIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.syncIndicator = syncIndicator;
    }

    @NonNull
    public static ItemSyncButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSyncButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemSyncButtonBinding>inflateInternal(inflater, R.layout.item_sync_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSyncButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSyncButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attach false, the inflated root stays detached and the caller must
        // add it to a hierarchy.
        return ViewDataBinding.<ItemSyncButtonBinding>inflateInternal(inflater, R.layout.item_sync_button, null, false, bindingComponent);
    }
    @NonNull
    public static ItemSyncButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSyncButtonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view being the root of an item_sync_button layout.
        return (ItemSyncButtonBinding)bind(bindingComponent, view, R.layout.item_sync_button);
    }
}
