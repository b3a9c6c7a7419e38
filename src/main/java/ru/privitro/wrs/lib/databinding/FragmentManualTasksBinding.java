/*
 * Declares typed view handles for the manual tasks list screen and the static entry points that
 * inflate or bind its layout. Every inflate overload ends in inflateInternal with the
 * fragment_manual_tasks layout, and both bind overloads pass an existing view to the shared bind
 * with that layout. The variants that take no component supply DataBindingUtil's default one. The
 * fields are set once by the constructor of a concrete subclass, and filtersLayout is a nested
 * binding for the filters layout rather than a plain view.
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

public abstract class FragmentManualTasksBinding extends ViewDataBinding {
    @NonNull
    public final ru.privitro.wrs.ui.view.EditCommentView editCommentLayout;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView emptyMessage;
    @NonNull
    public final ru.privitro.wrs.lib.databinding.FiltersLayoutMtBinding filtersLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.FrameLayout rootView;
    @NonNull
    public final android.view.View shadowView;

    protected FragmentManualTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ru.privitro.wrs.ui.view.EditCommentView editCommentLayout,
            ru.privitro.wrs.ui.view.localization.LocalizedTextView emptyMessage,
            ru.privitro.wrs.lib.databinding.FiltersLayoutMtBinding filtersLayout,
            androidx.recyclerview.widget.RecyclerView list, android.widget.FrameLayout rootView,
            android.view.View shadowView) {
        // _localFieldCount tells the base class how many observables the subclass may register;
        // the view arguments are then stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.editCommentLayout = editCommentLayout;
        this.emptyMessage = emptyMessage;
        this.filtersLayout = filtersLayout;
        this.list = list;
        this.rootView = rootView;
        this.shadowView = shadowView;
    }

    @NonNull
    public static FragmentManualTasksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentManualTasksBinding inflate(@NonNull LayoutInflater inflater,
            Object bindingComponent) {
        // With a null parent the layout is inflated unattached, so no parent layout parameters are
        // applied to its root.
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentManualTasksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentManualTasksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout resource fixes which views exist, so the returned binding always matches this
        // class's fields.
        return ViewDataBinding.<FragmentManualTasksBinding>inflateInternal(inflater, R.layout.fragment_manual_tasks, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentManualTasksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentManualTasksBinding bind(@NonNull View view, Object bindingComponent) {
        // Builds the binding for a view already inflated from fragment_manual_tasks instead of
        // inflating a new one.
        return (FragmentManualTasksBinding)bind(bindingComponent, view, R.layout.fragment_manual_tasks);
    }
}
