/*
 * Abstract binding for the fragment_create layout. It exposes the layout's PagerTitleStrip, the
 * NoViewPager that is the layout's root, and one bindable CreateFragment slot. The static inflate
 * and bind overloads all pass R.layout.fragment_create to the library's inflateInternal or bind,
 * which returns the concrete subclass. The overloads without a component argument fill in
 * DataBindingUtil's default component.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.plan.CreateFragment;

public abstract class FragmentCreateBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.PagerTitleStrip pagerTitleStrip;
    @NonNull
    public final ru.privitro.wrs.util.NoViewPager viewPager;
    @Bindable
    protected CreateFragment mView;

    protected FragmentCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.PagerTitleStrip pagerTitleStrip
        , ru.privitro.wrs.util.NoViewPager viewPager
    ) {
        // Java requires super to run first, before the view fields are set; the values are stored
        // as given, so their non-null promise rests on the caller.
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerTitleStrip = pagerTitleStrip;
        this.viewPager = viewPager;
    }
    public abstract void setView(@Nullable CreateFragment view);
    @Nullable
    public CreateFragment getView() {
        // Returns whatever setView last stored, or null before any call.
        return mView;
    }

    @NonNull
    public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false but a non-null root, root only supplies layout params for the
        // inflated view.
        return (FragmentCreateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentCreateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentCreateBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Used when the view tree already exists; the cast relies on the library mapping
        // R.layout.fragment_create to this class's subclass.
        return (FragmentCreateBinding)bind(bindingComponent, view, R.layout.fragment_create);
    }
}
