/*
 * Connects one gallery item's frame, photo and label to a TaskPhotoViewModel. setViewModel and
 * change notifications from the observed model set dirty bits under the instance lock and request
 * a rebind. executeBindings later takes and clears those bits and pushes the crop link, label text
 * and both click handlers to the views in a single pass.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the crop (TaskPhotoViewModel.loadImage), the not-sent label, a tap (сlickOnPhoto) and a
 * long press (longClick) of the item to the view model. Bit 0x1 is a view model change and 0x2 a
 * full rebind.
 */
public class ItemGalleryBindingImpl extends ItemGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ItemGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots found by layout tags: 0 the root, 1 the photo, 2 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed up is the number of observed fields. Field 0 is the view model that
     * setViewModel registers.
     */
    private ItemGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.galleryItem.setTag(null);
        this.galleryImage.setTag(null);
        this.galleryNotSent.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views are filled even if no view model is ever set. They
        // then get null values and no listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR. A pending 0x1 is absorbed harmlessly because
            // the 0x3 mask treats both bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 116 is the binding id of the "viewModel" variable.
        if (116 == variableId) {
            setViewModel((ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel ViewModel) {
        // Moves observation of local field 0 to the new model, so its notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the viewModel property changed, then schedules a
        // pass instead of binding at once.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a notification for the whole model (field id 0) marks it dirty. A single-property
        // change returns false and leaves the views as they are.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel viewModel = mViewModel;
        String imageUrlCrop = null;
        String notSent = null;
        // After setViewModel the flags are 0x1, and after invalidateAll they are 0x2. Both give a
        // nonzero result with 0x3, so every target below is rewritten in either case.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                imageUrlCrop = viewModel.imageUrlCrop;
                notSent = viewModel.notSent;
            }
            // With a null model the crop link and label are null and both listeners are set to
            // null, which removes any left from an earlier model.
            ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel.loadImage(this.galleryImage, imageUrlCrop);
            TextViewBindingAdapter.setText(this.galleryNotSent, notSent);
            this.galleryItem.setOnClickListener(viewModel == null ? null : viewModel::сlickOnPhoto);
            this.galleryItem.setOnLongClickListener(viewModel == null ? null : viewModel::longClick);
        }
    }
}
