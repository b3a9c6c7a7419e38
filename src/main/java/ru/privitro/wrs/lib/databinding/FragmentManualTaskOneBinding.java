/*
 * Abstract typed handle for the single manual task layout. It exposes four LocalizedTextViews, two
 * LocalizedButtons and a LinearLayout as final fields, and holds a ManualTaskViewModel variable
 * that a subclass sets. The static inflate and bind overloads all route to
 * ViewDataBinding.inflateInternal or bind with fragment_manual_task_one. Where no component is
 * given they fill in DataBindingUtil's default one.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentManualTaskOneBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedTextView author;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LocalizedButton moveDeadlineBtn;

    @NonNull
    public final LocalizedButton removeTaskBtn;

    @NonNull
    public final LocalizedTextView stopdateTv;

    @NonNull
    public final LocalizedTextView taskResponsable;

    @NonNull
    public final LocalizedTextView tscheduleTv;

    @Bindable
    protected ManualTaskViewModel mViewModel;

    /**
     * The subclass passes views from its mapped bindings array in this parameter order;
     * _localFieldCount is the number of observable objects it tracks.
     */
    protected FragmentManualTaskOneBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LocalizedTextView author, LinearLayout linearLayout,
            LocalizedButton moveDeadlineBtn, LocalizedButton removeTaskBtn,
            LocalizedTextView stopdateTv, LocalizedTextView taskResponsable,
            LocalizedTextView tscheduleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.author = author;
        this.linearLayout = linearLayout;
        this.moveDeadlineBtn = moveDeadlineBtn;
        this.removeTaskBtn = removeTaskBtn;
        this.stopdateTv = stopdateTv;
        this.taskResponsable = taskResponsable;
        this.tscheduleTv = tscheduleTv;
    }

    public abstract void setViewModel(@Nullable ManualTaskViewModel viewModel);

    @Nullable
    public ManualTaskViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentManualTaskOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component for callers that have none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentManualTaskOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, adds it only if attachToRoot is true,
        // and returns the binding made for it.
        return ViewDataBinding.<FragmentManualTaskOneBinding>inflateInternal(inflater, R.layout.fragment_manual_task_one, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentManualTaskOneBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentManualTaskOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Never attaches; the caller must add getRoot() to a container itself.
        return ViewDataBinding.<FragmentManualTaskOneBinding>inflateInternal(inflater, R.layout.fragment_manual_task_one, null, false, component);
    }

    public static FragmentManualTaskOneBinding bind(@NonNull View view) {
        // For a view that is already inflated, this uses the default component to get its binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentManualTaskOneBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_manual_task_one.
        return (FragmentManualTaskOneBinding)bind(component, view, R.layout.fragment_manual_task_one);
    }
}
