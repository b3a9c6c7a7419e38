/*
 * Binds a shop card layout to a ShopViewModel. The model's display name, address and distance fill
 * three text views, and its itemClick handler becomes the card's click listener. Pending work is
 * kept as bits in mDirtyFlags: 0x1 means the model changed or all of its properties did, 0x2 is
 * the name, 0x4 the address, 0x8 the distance and 0x10 a full invalidate. setViewModel,
 * onChangeViewModel and invalidateAll set bits and request a rebind. executeBindings then takes
 * the bits and rewrites only the views they cover.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.ui.history.ShopViewModel;

public class ItemShopHistoryBindingImpl extends ItemShopHistoryBinding  {

    /**
     * Both are null because the layout has no included layouts and no views that are mapped only
     * by ID.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelItemClickAndroidViewViewOnClickListener;

    public ItemShopHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array; slot 0 is the root CardView and the other three are
        // the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemShopHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which setViewModel fills with the
        // view model.
        super(bindingComponent, root, 1
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags that mapBindings used to locate each view.
        this.mboundView0.setTag(null);
        this.shopAddress.setTag(null);
        this.shopDistance.setTag(null);
        this.shopName.setTag(null);
        // Ties this binding to its root view so that DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x13, 0x15, 0x19 and 0x11), so
                // the next pass refreshes every view; overwriting the other bits loses nothing.
                mDirtyFlags = 0x10L;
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
        // 116: viewModel
        if (116 == variableId) {
            setViewModel((ShopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShopViewModel ViewModel) {
        // Moves the property-change listener in slot 0 from the old model to the new one; a null
        // model leaves the slot empty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in every mask, so a new model refreshes all three texts and the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observable, the view model registered in setViewModel;
                // returning true asks for a rebind.
                return onChangeViewModel((ShopViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ShopViewModel ViewModel, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 32: displayName
        else if (fieldId == 32) {
            synchronized(this) {
                    // Only mask 0x13 contains 0x2, so a displayName change rewrites only shopName;
                    // for example a distance change sets 0x8, which matches only 0x19.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 3: address
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 33: distance
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // A property this layout doesn't show returns false, so no rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock the setters use, so a change that
        // arrives during the pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDisplayName = null;
        ru.privitro.wrs.ui.history.ShopViewModel viewModel = mViewModel;
        java.lang.String viewModelAddress = null;
        java.lang.String viewModelDistance = null;
        android.view.View.OnClickListener viewModelItemClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {
                    // read viewModel.displayName
                    viewModelDisplayName = ((viewModel != null) ? viewModel.getDisplayName() : null);
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    // read viewModel.address
                    viewModelAddress = ((viewModel != null) ? viewModel.getAddress() : null);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.distance
                    viewModelDistance = ((viewModel != null) ? viewModel.getDistance() : null);
            }
            // The listener depends only on which model is bound, so property bits 0x2 to 0x8 never
            // reach this branch.
            if ((dirtyFlags & 0x11L) != 0) {


                    // read (viewModel) != null
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);



                    if (viewModelJavaLangObjectNull) {


                        if (mViewModelItemClickAndroidViewViewOnClickListener == null) {
                            mViewModelItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        viewModelItemClickAndroidViewViewOnClickListener = mViewModelItemClickAndroidViewViewOnClickListener.setValue(viewModel);
                    }
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView0.setOnClickListener(viewModelItemClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopAddress, viewModelAddress);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopDistance, viewModelDistance);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, viewModelDisplayName);
        }
    }
    /**
     * Forwards a card click, with the clicked view, to itemClick on the model most recently set.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.privitro.wrs.ui.history.ShopViewModel value;
        public OnClickListenerImpl setValue(ru.privitro.wrs.ui.history.ShopViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings clear the listener instead of
            // installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.itemClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
