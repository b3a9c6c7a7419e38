/*
 * Binds a Shop2ViewModel to the item_shop_3 card. Observed property changes set bits in
 * mDirtyFlags, and executeBindings reads only the dirty properties and writes the shop name, the
 * address, a message line and the toggle button pb. The planned flag switches between the message
 * line and pb: both visibilities are computed from one read and written together, so they are
 * opposite after each pass. The nested listener forwards pb clicks to itemClick on the current
 * view model.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.privitro.wrs.lib.R;

public class ItemShop3BindingImpl extends ItemShop3Binding  {

    /**
     * No included layouts and no id-only views; only tagged views are collected.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * This text view shows viewModel.message and is visible only while planned is true.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView1;
    // listeners
    private ru.privitro.wrs.lib.databinding.ItemShop3BindingImpl.OnClickListenerImpl mViewModelItemClickAndroidViewViewOnClickListener;

    /**
     * mapBindings fills a 5-slot array with indices 0 to 4.
     */
    public ItemShop3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemShop3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes pb, 3 shopAddress and 2 shopName, following the base constructor's
        // parameter order; 0 and 1 stay private here. The 1 is the number of observable slots.
        super(bindingComponent, root, 1
            , (ru.privitro.wrs.ui.view.localization.LocalizedToggleButton) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.pb.setTag(null);
        this.shopAddress.setTag(null);
        this.shopName.setTag(null);
        // Ties the binding to root; invalidateAll must run last so the first pass writes every
        // view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x40 is the invalidateAll bit, and every mask in executeBindings contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 116 is accepted; any other id returns false, and a wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        // 116: viewModel
        if (116 == variableId) {
            setViewModel((ru.privitro.wrs.ui.plan.Shop2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.privitro.wrs.ui.plan.Shop2ViewModel ViewModel) {
        // Slot 0 observes the new model and drops any earlier one; setting 0x1 refreshes every
        // view, since each mask includes it.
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
                return onChangeViewModel((ru.privitro.wrs.ui.plan.Shop2ViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to bits: message to 0x2, planned 0x4, displayName 0x8, address 0x10,
     * checked 0x20, and 0 (all properties) to 0x1. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(ru.privitro.wrs.ui.plan.Shop2ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) { // all properties
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 62) { // message
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 70) { // planned
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 32) { // displayName
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) { // address
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) { // checked
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes made during this pass trigger another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model, texts and the listener stay null and both booleans stay false. A null
        // model therefore hides the message line and shows pb.
        ru.privitro.wrs.ui.plan.Shop2ViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelItemClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelMessage = null;
        java.lang.String javaLangStringViewModelShopAddress = null;
        java.lang.String viewModelDisplayName = null;
        boolean viewModelChecked = false;
        boolean viewModelPlanned = false;
        int viewModelPlannedViewVISIBLEViewGONE = 0;
        int viewModelPlannedViewGONEViewVISIBLE = 0;
        int viewModelCheckedColorColorWrsWhiteColorWrsDefaultTextColor = 0;

        // 0x7f covers all seven mapped bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = invalidateAll 0x40 | checked 0x20 | viewModel 0x1. A checked pb gets white
            // text; otherwise it gets the default text color, both resolved through pb's
            // resources.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.isChecked();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelChecked) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.checked ? @color/color_wrs_white : @color/wrs_default_text_color
                    viewModelCheckedColorColorWrsWhiteColorWrsDefaultTextColor = viewModelChecked ? getColorFromResource(pb, R.color.color_wrs_white) : getColorFromResource(pb, R.color.wrs_default_text_color);
            }
            // 0x43 adds the message bit 0x2.
            if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
            }
            // 0x45 adds the planned bit 0x4. Both visibilities come from this one read; for
            // example, planned true gives the message VISIBLE and pb GONE.
            if ((dirtyFlags & 0x45L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.planned
                        viewModelPlanned = viewModel.isPlanned();
                    }
                if((dirtyFlags & 0x45L) != 0) {
                    if(viewModelPlanned) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.planned ? View.GONE : View.VISIBLE
                    viewModelPlannedViewGONEViewVISIBLE = ((viewModelPlanned) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.planned ? View.VISIBLE : View.GONE
                    viewModelPlannedViewVISIBLEViewGONE = ((viewModelPlanned) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x41 matches only a replaced or invalidated model, because the listener has no
            // change event of its own.
            if ((dirtyFlags & 0x41L) != 0) {
                    if (viewModel != null) {
                        // read (viewModel)::itemClick
                        viewModelItemClickAndroidViewViewOnClickListener = ((mViewModelItemClickAndroidViewViewOnClickListener == null) ? (mViewModelItemClickAndroidViewViewOnClickListener = new ru.privitro.wrs.lib.databinding.ItemShop3BindingImpl.OnClickListenerImpl()) : mViewModelItemClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
            }
            // 0x49 adds the displayName bit.
            if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getDisplayName();
                    }
            }
            // 0x51 adds the address bit.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.address
                        javaLangStringViewModelShopAddress = viewModel.getAddress();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x43L) != 0) {

            // Each write below uses the same mask as its read, so untouched views keep their
            // state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessage);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The message line and pb swap visibility on planned.
            this.mboundView1.setVisibility(viewModelPlannedViewVISIBLEViewGONE);
            this.pb.setVisibility(viewModelPlannedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The checked state and the text color are written together, so the color always
            // matches the state just set.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pb, viewModelChecked);
            this.pb.setTextColor((viewModelCheckedColorColorWrsWhiteColorWrsDefaultTextColor));
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // A null model installs a null listener, which clears any earlier click handler on pb.
            this.pb.setOnClickListener((viewModelItemClickAndroidViewViewOnClickListener));
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopAddress, javaLangStringViewModelShopAddress);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, viewModelDisplayName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that pb clicks are forwarded to; it is repointed on each pass.
         */
        private ru.privitro.wrs.ui.plan.Shop2ViewModel value;
        /**
         * Returns null for a null model, so a listener that would fail in onClick is never
         * installed.
         */
        public ru.privitro.wrs.lib.databinding.ItemShop3BindingImpl.OnClickListenerImpl setValue(ru.privitro.wrs.ui.plan.Shop2ViewModel value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to itemClick.
            this.value.itemClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.message
        flag 2 (0x4L): viewModel.planned
        flag 3 (0x8L): viewModel.displayName
        flag 4 (0x10L): viewModel.address
        flag 5 (0x20L): viewModel.checked
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
