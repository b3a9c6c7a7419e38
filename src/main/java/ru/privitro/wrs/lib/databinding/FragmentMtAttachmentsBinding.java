/*
 * Base binding for the task attachments screen. It holds handles to the attachments list, its
 * container and an empty-state label, plus a bindable view model slot typed as
 * TaskAttachmentsFragment. The slot is written only through setViewModel, which a concrete
 * subclass supplies, and is read back with getViewModel. The inflate and bind overloads mirror the
 * other screens: all end in the shared routines with the fragment_mt_attachments layout, and
 * DataBindingUtil's default component is filled in when none is given.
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

public abstract class FragmentMtAttachmentsBinding extends ViewDataBinding {
    @NonNull
    public final ru.privitro.wrs.ui.view.EmptyRecyclerView attachmentsList;
    @NonNull
    public final android.widget.RelativeLayout core;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView emptyView;
    @Bindable
    protected ru.privitro.wrs.manualTasks.attachments.TaskAttachmentsFragment mViewModel;

    protected FragmentMtAttachmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ru.privitro.wrs.ui.view.EmptyRecyclerView attachmentsList,
            android.widget.RelativeLayout core,
            ru.privitro.wrs.ui.view.localization.LocalizedTextView emptyView) {
        // The three view handles are stored as given and never reassigned, since the fields are
        // final.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentsList = attachmentsList;
        this.core = core;
        this.emptyView = emptyView;
    }

    /**
     * The base only reads mViewModel; writing it is left to the subclass's implementation.
     */
    public abstract void setViewModel(@Nullable ru.privitro.wrs.manualTasks.attachments.TaskAttachmentsFragment viewModel);
    @Nullable
    public ru.privitro.wrs.manualTasks.attachments.TaskAttachmentsFragment getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMtAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMtAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            Object bindingComponent) {
        // With a null parent the layout is inflated unattached.
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentMtAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMtAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<FragmentMtAttachmentsBinding>inflateInternal(inflater, R.layout.fragment_mt_attachments, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMtAttachmentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMtAttachmentsBinding bind(@NonNull View view, Object bindingComponent) {
        // Wraps a view already inflated from fragment_mt_attachments instead of inflating a new
        // one.
        return (FragmentMtAttachmentsBinding)bind(bindingComponent, view, R.layout.fragment_mt_attachments);
    }
}
