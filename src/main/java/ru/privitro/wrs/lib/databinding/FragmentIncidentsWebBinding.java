/*
 * Abstract typed handle for the incidents web layout, whose only exposed view is a WebView; it
 * declares no data variables. Each inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or bind with fragment_incidents_web. Where no component is
 * passed, the overload supplies DataBindingUtil's default component.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class FragmentIncidentsWebBinding extends ViewDataBinding {
    @NonNull
    public final WebView webview;

    /**
     * The subclass passes the WebView it takes from its mapped bindings array.
     */
    protected FragmentIncidentsWebBinding(Object _bindingComponent, View _root,
            int _localFieldCount, WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webview = webview;
    }

    @NonNull
    public static FragmentIncidentsWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component for callers that have none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncidentsWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; LayoutInflater needs a
        // non-null root when attaching.
        return ViewDataBinding.<FragmentIncidentsWebBinding>inflateInternal(inflater, R.layout.fragment_incidents_web, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentIncidentsWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncidentsWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Never attaches; the caller adds getRoot() to a container itself.
        return ViewDataBinding.<FragmentIncidentsWebBinding>inflateInternal(inflater, R.layout.fragment_incidents_web, null, false, component);
    }

    public static FragmentIncidentsWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIncidentsWebBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_incidents_web.
        return (FragmentIncidentsWebBinding)bind(component, view, R.layout.fragment_incidents_web);
    }
}
