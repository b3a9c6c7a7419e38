/*
 * Declares the typed view references and the static entry points for the
 * fragment_child_tasks_filter layout. Callers either inflate the layout or bind an existing view,
 * and both paths go through the library. The library builds the concrete subclass and calls this
 * constructor with the four buttons already looked up. One bindable slot holds a
 * FilterChildTaskFragment, which a subclass stores through setView and any caller reads back
 * through getView.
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
import ru.privitro.wrs.manualTasks.FilterChildTaskFragment;

public abstract class FragmentChildTasksFilterBinding extends ViewDataBinding {
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton applyFilterToChildrenBT;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton closedFromBT;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton closedToBT;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton eraseFiltersBT;
    @Bindable
    protected FilterChildTaskFragment mView;

    /**
     * Arguments must come in this order; all four are LocalizedButton, so a swapped pair still
     * compiles yet puts the wrong button in a field.
     */
    protected FragmentChildTasksFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ru.privitro.wrs.ui.view.localization.LocalizedButton applyFilterToChildrenBT
        , ru.privitro.wrs.ui.view.localization.LocalizedButton closedFromBT
        , ru.privitro.wrs.ui.view.localization.LocalizedButton closedToBT
        , ru.privitro.wrs.ui.view.localization.LocalizedButton eraseFiltersBT
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyFilterToChildrenBT = applyFilterToChildrenBT;
        this.closedFromBT = closedFromBT;
        this.closedToBT = closedToBT;
        this.eraseFiltersBT = eraseFiltersBT;
    }
    public abstract void setView(@Nullable FilterChildTaskFragment view);
    @Nullable
    public FilterChildTaskFragment getView() {
        return mView;
    }

    @NonNull
    public static FragmentChildTasksFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the component registered with DataBindingUtil, which is null when none was set;
        // the nullable parameter below accepts that.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChildTasksFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because the library builds the binding class for
        // R.layout.fragment_child_tasks_filter; with attachToRoot true the inflated view is also
        // added to root.
        return (FragmentChildTasksFilterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_tasks_filter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChildTasksFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChildTasksFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, LayoutInflater creates no layout params from the root element's
        // layout attributes.
        return (FragmentChildTasksFilterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_tasks_filter, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentChildTasksFilterBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChildTasksFilterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over a view that already exists; the cast assumes the view was
        // inflated from fragment_child_tasks_filter.
        return (FragmentChildTasksFilterBinding)bind(bindingComponent, view, R.layout.fragment_child_tasks_filter);
    }
}
