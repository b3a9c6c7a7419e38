/*
 * Declares the bound views of fragment_one_mt_photo, a RelativeLayout root and an ImageView, with
 * no view model variable. Static factories inflate or bind that layout. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to their deprecated twins, which pass
 * the layout id to inflateInternal or to the base bind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class FragmentOneMtPhotoBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout onePhotoCore;
    @NonNull
    public final ImageView oneTaskPhoto;

    /**
     * The subclass passes views in bindings-array order: index 0 is the root and index 1 is the
     * image.
     */
    protected FragmentOneMtPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout onePhotoCore, ImageView oneTaskPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onePhotoCore = onePhotoCore;
        this.oneTaskPhoto = oneTaskPhoto;
    }

    @NonNull
    public static FragmentOneMtPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOneMtPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false the view is not added to root, though root may still supply
        // layout params.
        return ViewDataBinding.<FragmentOneMtPhotoBinding>inflateInternal(inflater, R.layout.fragment_one_mt_photo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOneMtPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOneMtPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached view without parent layout
        // params.
        return ViewDataBinding.<FragmentOneMtPhotoBinding>inflateInternal(inflater, R.layout.fragment_one_mt_photo, null, false, component);
    }

    public static FragmentOneMtPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOneMtPhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_one_mt_photo, since the base bind
        // looks up the binding by that layout id.
        return (FragmentOneMtPhotoBinding) bind(component, view, R.layout.fragment_one_mt_photo);
    }
}
