/*
 * Declares the bound views of fragment_one_photo: a RelativeLayout root, an ImageView, two
 * LocalizedTextView fields named name and time, and a bindable PhotoViewModel. Static factories
 * inflate or bind that layout. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which hands the layout id to
 * inflateInternal or to the base bind.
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
import ru.privitro.wrs.ui.photo.PhotoViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentOnePhotoBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout core;
    @NonNull
    public final ImageView countryPhoto;
    @NonNull
    public final LocalizedTextView name;
    @NonNull
    public final LocalizedTextView time;
    /**
     * Set by the subclass's setViewModel and returned by getViewModel; it stays null until a model
     * is assigned.
     */
    @Bindable
    protected PhotoViewModel mViewModel;

    /**
     * The subclass passes name from slot 3 and time from slot 2 of its bindings array, so the
     * parameter order differs from the slot order.
     */
    protected FragmentOnePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout core, ImageView countryPhoto, LocalizedTextView name, LocalizedTextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.core = core;
        this.countryPhoto = countryPhoto;
        this.name = name;
        this.time = time;
    }

    /**
     * The Impl class registers the model for change callbacks, marks it dirty and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable PhotoViewModel viewModel);

    @Nullable
    public PhotoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOnePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOnePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the view is inflated but not added to root, which may still
        // supply layout params.
        return ViewDataBinding.<FragmentOnePhotoBinding>inflateInternal(inflater, R.layout.fragment_one_photo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOnePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOnePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied.
        return ViewDataBinding.<FragmentOnePhotoBinding>inflateInternal(inflater, R.layout.fragment_one_photo, null, false, component);
    }

    public static FragmentOnePhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOnePhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from fragment_one_photo, because the base bind resolves
        // the binding class by that layout id.
        return (FragmentOnePhotoBinding) bind(component, view, R.layout.fragment_one_photo);
    }
}
