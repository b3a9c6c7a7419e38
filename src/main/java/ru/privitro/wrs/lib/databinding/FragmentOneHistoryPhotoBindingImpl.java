/*
 * Binds a HistoryPhotoViewModel to the history photo layout by loading the model's imageLink into
 * the ImageView. setViewModel registers the model as observed slot 0, sets dirty bit 0x1,
 * announces property 116 and requests a rebind. A change notification for field id 0 sets the same
 * bit. executeBindings then copies and clears the flags under a lock, reads imageLink and passes
 * it to HistoryPhotoViewModel.loadImage. invalidateAll sets bit 0x2, so a full refresh and a model
 * change run the same load.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentOneHistoryPhotoBindingImpl extends FragmentOneHistoryPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No views are looked up by id; mapBindings finds both views by their tags.
        sViewsWithIds = null;
    }

    /**
     * -1 sets every bit so a pass is pending from construction; invalidateAll then resets it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentOneHistoryPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentOneHistoryPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the view model.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
        );
        // The tags were needed only to locate the views during mapping, so both are cleared.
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
            setViewModel((ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel ViewModel) {
        // Moves the change listener from any previous model to this one, or only drops it when the
        // argument is null. Notifications from the old model then no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing this binding that the variable with id 116 changed.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Only slot 0 is registered; any other slot returns false and marks nothing dirty.
                return onChangeViewModel((ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModel(ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the dirty bit and returns true; any other field id is ignored.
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
        // The flags are copied and zeroed in one locked step. A change that arrives during the
        // pass then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageLink = null;
        ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel viewModel = mViewModel;

        // The 0x3 mask covers both the model bit 0x1 and the invalidateAll bit 0x2. For example,
        // calling setViewModel before the first pass leaves 0x2 | 0x1 = 0x3, and 0x3 & 0x3 is
        // non-zero, so the image loads once.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves viewModelImageLink null, and loadImage is still called with
                // that null.
                if (viewModel != null) {
                    // read viewModel.imageLink
                    viewModelImageLink = viewModel.imageLink;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel.loadImage(this.oneTaskPhoto, viewModelImageLink);
        }
    }
}
