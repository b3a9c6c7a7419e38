/*
 * Concrete item_history_gallery binding that shows the image named by the view model and forwards
 * photo clicks to it. setViewModel registers the model for observation, stores it and sets dirty
 * bit 0x1. invalidateAll sets bit 0x2, and a whole-object change notice from the model sets 0x1
 * again. executeBindings takes and clears the flags under the lock. When either bit is set, it
 * reads imageLink, points the reusable click listener at the model and passes the link to
 * HistoryPhotoViewModel.loadImage.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel;

public class ItemHistoryGalleryBindingImpl extends ItemHistoryGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is used; the constructor reads slot 0 as the card and slot 1 as the photo.
        sViewsWithIds = null;
    }
    @Nullable
    private OnClickListenerImpl mViewModelLickOnPhotoAndroidViewViewOnClickListener;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHistoryGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemHistoryGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: index 0 is the view model, registered in setViewModel and dispatched in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (CardView) bindings[0]
            , (ImageView) bindings[1]
            );
        this.cardView.setTag(null);
        this.photo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. It differs from 0x1, but both fall inside the 0x3
                // mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 116 is the generated id of the "viewModel" variable
        if (116 == variableId) {
            setViewModel((HistoryPhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HistoryPhotoViewModel ViewModel) {
        // Registering under index 0 replaces any observer on the previous model, so later changes
        // to the new one arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((HistoryPhotoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(HistoryPhotoViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole object changed; any other field id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelImageLink = null;
        HistoryPhotoViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelLickOnPhotoAndroidViewViewOnClickListener = null;

        // Example: after setViewModel alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // link and listener are recomputed; with a null model both stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageLink
                    viewModelImageLink = viewModel.imageLink;

                    if (mViewModelLickOnPhotoAndroidViewViewOnClickListener == null) {
                        mViewModelLickOnPhotoAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelLickOnPhotoAndroidViewViewOnClickListener = mViewModelLickOnPhotoAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener removes any earlier click handler from the photo, and loadImage then
            // receives a null link.
            this.photo.setOnClickListener(viewModelLickOnPhotoAndroidViewViewOnClickListener);
            HistoryPhotoViewModel.loadImage(this.photo, viewModelImageLink);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private HistoryPhotoViewModel value;
        public OnClickListenerImpl setValue(HistoryPhotoViewModel value) {
            this.value = value;
            // Returning null for a null model leaves the photo without a listener instead of one
            // whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.сlickOnPhoto(view); 
        }
    }
}
