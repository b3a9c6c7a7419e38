/*
 * Exposes the three views of one gallery cell, the frame, the image and the not-sent text,
 * together with a bindable TaskPhotoViewModel slot. inflate and bind obtain them from item_gallery
 * using the default binding component. Subclasses must implement setViewModel. getViewModel only
 * reads mViewModel, so it returns whatever a subclass stored there, or null before that.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel;

/**
 * Base for item_gallery: one photo of a task gallery (its crop and the "waiting for sync" label),
 * bound from a TaskPhotoViewModel.
 */
public abstract class ItemGalleryBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout galleryItem;
    @NonNull
    public final ImageView galleryImage;
    @NonNull
    public final TextView galleryNotSent;

    @Bindable
    protected TaskPhotoViewModel mViewModel;

    protected ItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout galleryItem,
                                 ImageView galleryImage, TextView galleryNotSent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.galleryItem = galleryItem;
        this.galleryImage = galleryImage;
        this.galleryNotSent = galleryNotSent;
    }

    public abstract void setViewModel(@Nullable TaskPhotoViewModel viewModel);

    @Nullable
    public TaskPhotoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the cell is added to root. Otherwise root, if given, only
        // supplies layout params.
        return ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public static ItemGalleryBinding bind(@NonNull View view) {
        // Valid only for a view inflated from item_gallery.
        return (ItemGalleryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_gallery);
    }
}
