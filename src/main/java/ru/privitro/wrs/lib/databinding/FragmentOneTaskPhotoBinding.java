/*
 * Declares the bound views of fragment_one_task_photo, a RelativeLayout root and an ImageView,
 * plus a bindable TaskPhotoViewModel. Static factories inflate or bind that layout. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to their deprecated twins, which
 * give the layout id to inflateInternal or to the base bind. The subclass supplies the mapped
 * views through the constructor and implements setViewModel.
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
import ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel;

public abstract class FragmentOneTaskPhotoBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout onePhotoCore;
    @NonNull
    public final ImageView oneTaskPhoto;
    /**
     * Assigned by the subclass's setViewModel and returned by getViewModel; it is null until a
     * model is set.
     */
    @Bindable
    protected TaskPhotoViewModel mViewModel;

    /**
     * The subclass passes the root from slot 0 and the image from slot 1 of its bindings array.
     */
    protected FragmentOneTaskPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout onePhotoCore, ImageView oneTaskPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onePhotoCore = onePhotoCore;
        this.oneTaskPhoto = oneTaskPhoto;
    }

    /**
     * The Impl class registers the model as an observed field, sets a dirty bit and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable TaskPhotoViewModel viewModel);

    @Nullable
    public TaskPhotoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOneTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOneTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the view is not attached to root, though root may still provide
        // layout params.
        return ViewDataBinding.<FragmentOneTaskPhotoBinding>inflateInternal(inflater, R.layout.fragment_one_task_photo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOneTaskPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOneTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false inflate a detached view without parent layout
        // params.
        return ViewDataBinding.<FragmentOneTaskPhotoBinding>inflateInternal(inflater, R.layout.fragment_one_task_photo, null, false, component);
    }

    public static FragmentOneTaskPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOneTaskPhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_one_task_photo, the layout id the
        // base bind matches against.
        return (FragmentOneTaskPhotoBinding) bind(component, view, R.layout.fragment_one_task_photo);
    }
}
