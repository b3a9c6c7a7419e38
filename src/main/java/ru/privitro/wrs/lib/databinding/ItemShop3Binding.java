/*
 * Declares the binding for the item_shop_3 layout. It exposes the toggle button pb and the two
 * shop text views, and holds a Shop2ViewModel for a subclass to bind through setViewModel. The
 * static inflate and bind methods fill in the default component when none is given and then pass
 * R.layout.item_shop_3 to the data binding library.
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

public abstract class ItemShop3Binding extends ViewDataBinding {
    // views
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedToggleButton pb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopAddress;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopName;
    // variables
    @Bindable
    protected ru.privitro.wrs.ui.plan.Shop2ViewModel mViewModel;
    /**
     * This constructor is <b>not</b> meant to be called directly; use the inflate or bind methods.
     *
     * @param bindingComponent The bindings to apply
     * @param root             The root view of the inflated layout
     */
    protected ItemShop3Binding(Object bindingComponent, View root, int localeFieldId, ru.privitro.wrs.ui.view.localization.LocalizedToggleButton pb, ru.privitro.wrs.ui.view.localization.LocalizedTextView shopAddress, ru.privitro.wrs.ui.view.localization.LocalizedTextView shopName) {
        // localeFieldId is passed on to ViewDataBinding as the number of observable slots; the
        // view fields are set after the super call.
        super(bindingComponent, root, localeFieldId);
        this.pb = pb;
        this.shopAddress = shopAddress;
        this.shopName = shopName;
    }
    //getters

    @Nullable
    public ru.privitro.wrs.ui.plan.Shop2ViewModel getViewModel() {
        // Returns the model last passed to setViewModel, or null before any was set.
        return mViewModel;
    }


    //setters
    public abstract void setViewModel(@Nullable ru.privitro.wrs.ui.plan.Shop2ViewModel ViewModel);

    //util methods
    @NonNull
    public static ItemShop3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent(), which is null
        // unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShop3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root; root may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_shop_3, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemShop3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShop3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attaching; the caller must add the view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_shop_3, null, false, bindingComponent);
    }

    @Nullable
    public static ItemShop3Binding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemShop3Binding bind(@NonNull View view, Object bindingComponent) {
        // The cast assumes view was inflated from item_shop_3; the result is annotated nullable.
        return (ItemShop3Binding)bind(bindingComponent, view, R.layout.item_shop_3);
    }

}
