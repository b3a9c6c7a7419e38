/*
 * Declares the bound views of the fragment_one_history_photo layout, a RelativeLayout root and an
 * ImageView, plus a bindable HistoryPhotoViewModel. Static factories inflate or bind that layout.
 * Each overload without a component passes DataBindingUtil.getDefaultComponent() to its deprecated
 * twin, which hands the layout id to inflateInternal or to the base bind. The subclass fills the
 * view fields through the constructor and implements setViewModel.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel;

public abstract class FragmentOneHistoryPhotoBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout onePhotoCore;
    @NonNull
    public final ImageView oneTaskPhoto;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
     * model is set.
     */
    @Bindable
    protected HistoryPhotoViewModel mViewModel;

    /**
     * The subclass passes the root from slot 0 and the image from slot 1 of its bindings array.
     */
    protected FragmentOneHistoryPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout onePhotoCore, ImageView oneTaskPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onePhotoCore = onePhotoCore;
        this.oneTaskPhoto = oneTaskPhoto;
    }

    /**
     * The Impl class stores the model, registers it for change callbacks and requests a rebind.
     */
    public abstract void setViewModel(@Nullable HistoryPhotoViewModel viewModel);

    @Nullable
    public HistoryPhotoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOneHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOneHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false the inflated view is not added to root, but root can still
        // supply layout params.
        return ViewDataBinding.<FragmentOneHistoryPhotoBinding>inflateInternal(inflater, R.layout.fragment_one_history_photo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOneHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOneHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false inflates the view detached, with no parent layout
        // params.
        return ViewDataBinding.<FragmentOneHistoryPhotoBinding>inflateInternal(inflater, R.layout.fragment_one_history_photo, null, false, component);
    }

    public static FragmentOneHistoryPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOneHistoryPhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_one_history_photo; the base bind
        // resolves the binding class by that layout id.
        return (FragmentOneHistoryPhotoBinding) bind(component, view, R.layout.fragment_one_history_photo);
    }
}
