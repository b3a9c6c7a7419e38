/*
 * Abstract typed handle for the history attachment layout. It exposes the root RelativeLayout, an
 * empty-state text view and an EmptyRecyclerView as final fields, and holds the
 * HistoryGalleryViewModel variable for a subclass to set. The static inflate and bind overloads
 * all funnel into ViewDataBinding.inflateInternal or bind with fragment_history_attachment. Where
 * no component is given they supply DataBindingUtil's default component.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.history.historyGallery.HistoryGalleryViewModel;
import ru.privitro.wrs.ui.view.EmptyRecyclerView;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentHistoryAttachmentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout core;

    @NonNull
    public final LocalizedTextView emptyView;

    @NonNull
    public final EmptyRecyclerView photoHistory;

    @Bindable
    protected HistoryGalleryViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable objects the subclass tracks; the
     * concrete binding passes 1, reserved for the view model.
     */
    protected FragmentHistoryAttachmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout core, LocalizedTextView emptyView,
            EmptyRecyclerView photoHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.core = core;
        this.emptyView = emptyView;
        this.photoHistory = photoHistory;
    }

    public abstract void setViewModel(@Nullable HistoryGalleryViewModel viewModel);

    @Nullable
    public HistoryGalleryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent, so callers need not pass one to the
        // deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, adds it to root only if attachToRoot is
        // true, and returns the binding made for it.
        return ViewDataBinding.<FragmentHistoryAttachmentBinding>inflateInternal(inflater, R.layout.fragment_history_attachment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and never attaches; the caller must add getRoot() to a container
        // itself.
        return ViewDataBinding.<FragmentHistoryAttachmentBinding>inflateInternal(inflater, R.layout.fragment_history_attachment, null, false, component);
    }

    public static FragmentHistoryAttachmentBinding bind(@NonNull View view) {
        // For a view that is already inflated, this uses the default component to get its binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHistoryAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_history_attachment.
        return (FragmentHistoryAttachmentBinding)bind(component, view, R.layout.fragment_history_attachment);
    }
}
