/*
 * Binds a PhotoViewModel to the single-photo layout. The image URL goes to
 * PhotoViewModel.loadImage for countryPhoto, name and time go to the two text views, and the name
 * view is shown only when isHasName() is true. setViewModel and change notifications for field id
 * 0 set dirty bit 0x1, and invalidateAll sets 0x2. executeBindings copies and clears the flags
 * under a lock, then applies all values together. All four views are found by their tags.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentOnePhotoBindingImpl extends FragmentOnePhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is looked up by id; every bound view carries a tag.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public FragmentOnePhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 for the root, 1 for the image, 2 for the time text and 3 for the name
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentOnePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the view model.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
        );
        // The tags served only to locate the views, so all four are cleared after mapping.
        this.core.setTag(null);
        this.countryPhoto.setTag(null);
        this.name.setTag(null);
        this.time.setTag(null);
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
            setViewModel((ru.privitro.wrs.ui.photo.PhotoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.privitro.wrs.ui.photo.PhotoViewModel ViewModel) {
        // Moves the change listener from any earlier model to this one, or removes it when the
        // argument is null.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable with id 116 changed.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Only slot 0 is observed; other slot ids return false and mark nothing dirty.
                return onChangeViewModel((ru.privitro.wrs.ui.photo.PhotoViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(ru.privitro.wrs.ui.photo.PhotoViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; other field ids return false.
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
        // Copying and zeroing the flags in one locked step means a change that lands mid-pass sets
        // new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTime = null;
        java.lang.String viewModelImageUrl = null;
        boolean viewModelHasName = false;
        int viewModelHasNameViewVISIBLEViewGONE = 0;
        java.lang.String viewModelName = null;
        ru.privitro.wrs.ui.photo.PhotoViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the strings stay null, hasName stays false so the name view is
                // hidden, and loadImage receives null.
                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.time;
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.imageUrl;
                    // read viewModel.hasName
                    viewModelHasName = viewModel.isHasName();
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
            // Bit 0x8 marks the branch where hasName is true and 0x4 the branch where it is false.
            // They are set only on the local copy, never on mDirtyFlags.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasName) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read viewModel.hasName ? View.VISIBLE : View.GONE
            viewModelHasNameViewVISIBLEViewGONE = ((viewModelHasName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every view is updated when either bit 0x1 or 0x2 is set. For example, a model with
        // hasName true shows the name as VISIBLE, while with hasName false its text is still set
        // but the view becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            // The static loadImage receives the ImageView and the URL, which is null when there is
            // no model.
            ru.privitro.wrs.ui.photo.PhotoViewModel.loadImage(this.countryPhoto, viewModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            this.name.setVisibility(viewModelHasNameViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelTime);
        }
    }
}
