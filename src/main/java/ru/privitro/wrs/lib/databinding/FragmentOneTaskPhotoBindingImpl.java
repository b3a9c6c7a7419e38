/*
 * Binds a TaskPhotoViewModel to the task photo layout by loading the model's imagePath into the
 * ImageView through TaskPhotoViewModel.loadImage. setViewModel registers the model as observed
 * slot 0, sets bit 0x1, announces property 116 and requests a rebind. A change notification for
 * field id 0 sets the same bit, and invalidateAll sets 0x2. executeBindings copies and clears
 * these flags under a lock before loading the image.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentOneTaskPhotoBindingImpl extends FragmentOneTaskPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No ids are needed because both views are located by their tags.
        sViewsWithIds = null;
    }

    /**
     * -1 sets every bit so a pass is pending from construction; invalidateAll then resets it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentOneTaskPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentOneTaskPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the view model.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
        );
        // Both tags were needed only for mapping, so they are cleared.
        this.onePhotoCore.setTag(null);
        this.oneTaskPhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (116 == variableId) {
            setViewModel((ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel ViewModel) {
        // Switches the change listener from any previous model to this one; a null argument only
        // removes the old listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 116 changed.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Only slot 0 is registered, so any other slot id returns false.
                return onChangeViewModel((ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the binding dirty; any other field id is ignored and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under one lock keeps a change made during the pass for the next
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImagePath = null;
        ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel viewModel = mViewModel;

        // The 0x3 mask fires on the model bit 0x1 or the invalidateAll bit 0x2. For example, the
        // first pass after construction sees 0x2 and still reads the path.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves viewModelImagePath null, and loadImage is still called with
                // that null.
                if (viewModel != null) {
                    // read viewModel.imagePath
                    viewModelImagePath = viewModel.imagePath;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ru.privitro.wrs.tasks.gallery.TaskPhotoViewModel.loadImage(this.oneTaskPhoto, viewModelImagePath);
        }
    }
}
