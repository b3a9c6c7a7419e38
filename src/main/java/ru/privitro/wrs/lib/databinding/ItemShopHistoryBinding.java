/*
 * Declares the binding for the item_shop_history layout, exposing three text views for a shop's
 * address, distance and name, and holding a history ShopViewModel for a subclass to bind through
 * setViewModel. The static inflate and bind methods fill in the default component when none is
 * given, then pass R.layout.item_shop_history to the data binding library.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class ItemShopHistoryBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopAddress;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopDistance;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopName;
    // variables
    @Bindable
    protected ru.privitro.wrs.ui.history.ShopViewModel mViewModel;
    /**
     * This constructor is <b>not</b> meant to be called directly; use the inflate or bind methods.
     *
     * @param bindingComponent The bindings to apply
     * @param root             The root view of the inflated layout
     */
    protected ItemShopHistoryBinding(Object bindingComponent, View root, int localeFieldId, ru.privitro.wrs.ui.view.localization.LocalizedTextView shopAddress, ru.privitro.wrs.ui.view.localization.LocalizedTextView shopDistance, ru.privitro.wrs.ui.view.localization.LocalizedTextView shopName) {
        // localeFieldId is passed on to ViewDataBinding as the number of observable slots; the
        // view fields are set after the super call.
        super(bindingComponent, root, localeFieldId);
        this.shopAddress = shopAddress;
        this.shopDistance = shopDistance;
        this.shopName = shopName;
    }
    //getters

    @Nullable
    public ru.privitro.wrs.ui.history.ShopViewModel getViewModel() {
        // Returns the model last passed to setViewModel, or null before any was set.
        return mViewModel;
    }


    //setters
    public abstract void setViewModel(@Nullable ru.privitro.wrs.ui.history.ShopViewModel ViewModel);

    //util methods
    @NonNull
    public static ItemShopHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShopHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root; root may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_shop_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemShopHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, as the other overloads do.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShopHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attaching; the caller must add the view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_shop_history, null, false, bindingComponent);
    }

    @Nullable
    public static ItemShopHistoryBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemShopHistoryBinding bind(@NonNull View view, Object bindingComponent) {
        // The cast assumes view was inflated from item_shop_history; the result is annotated
        // nullable.
        return (ItemShopHistoryBinding)bind(bindingComponent, view, R.layout.item_shop_history);
    }

}
