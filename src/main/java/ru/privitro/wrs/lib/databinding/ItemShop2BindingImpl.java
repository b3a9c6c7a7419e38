/*
 * Binds a ShopViewModel to a shop card layout. The binding observes the view model and records
 * which of its properties changed as bits in mDirtyFlags; the next binding pass reads only those
 * properties and writes them into the views. Changes reach the flags through setViewModel, or
 * through onFieldChange when an observed property changes. executeBindings then takes and clears
 * the bits under the lock and updates visibility, text, checked state, text color and click
 * listeners. The two nested listener classes forward clicks on the card body and on the toggle
 * button to the current view model.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.privitro.wrs.lib.R;

public class ItemShop2BindingImpl extends ItemShop2Binding  {

    /**
     * Both tables are null, so this layout has no included layouts and no views found by id alone;
     * mapBindings only collects the tagged views.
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
    private final android.widget.LinearLayout mboundView1;
    /**
     * The following field is shown only while viewModel.planned is true and is GONE otherwise.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView2;
    /**
     * The following field shares the dummyStub visibility with pbStub.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView3;
    // listeners
    private ru.privitro.wrs.lib.databinding.ItemShop2BindingImpl.OnClickListenerImpl mViewModelCardClickAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created the first time a view model is bound and are then reused;
     * each pass only points them at the current view model.
     */
    private ru.privitro.wrs.lib.databinding.ItemShop2BindingImpl.OnClickListenerImpl1 mViewModelItemClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills an 8-slot array, indices 0 to 7, with the tagged views; the
     * private constructor then hands them to the base-class fields and to the three private view
     * fields.
     */
    public ItemShop2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemShop2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the view model registered in
        // setViewModel.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (ru.privitro.wrs.ui.view.localization.LocalizedToggleButton) bindings[6]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[7]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
            );
        // Each bound view's placeholder tag was only needed by mapBindings to find it, so it is
        // cleared here and the view's tag is left free.
        this.card.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.pb.setTag(null);
        this.pbStub.setTag(null);
        this.shopAddress.setTag(null);
        this.shopName.setTag(null);
        // setRootTag ties this binding to root so a later bind on that view finds it.
        // invalidateAll must come last so the first pass writes every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x80 instead of OR-ing is enough, because every mask tested in executeBindings
     * includes 0x80, so all views are rewritten regardless of other pending bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use; any set bit means a pass is still pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 116 is handled. Any other id returns false so the caller knows this
        // layout has no such variable. A non-ShopViewModel argument throws ClassCastException;
        // null is accepted and unbinds the model.
        boolean variableSet = true;
        // 116: viewModel
        if (116 == variableId) {
            setViewModel((ru.privitro.wrs.ui.plan.ShopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.privitro.wrs.ui.plan.ShopViewModel ViewModel) {
        // Registers the view model in observable slot 0, replacing any object held there before,
        // so its property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new view model refreshes all
            // views. This includes values with no change event of their own, such as dummyStub and
            // the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed, then schedules the
        // pass.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot. Changes from any other slot return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ru.privitro.wrs.ui.plan.ShopViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each observed ShopViewModel property id to one dirty bit from the flag mapping below.
     * Returning true asks the base class to schedule a rebind; unknown ids return false and leave
     * the flags untouched.
     */
    private boolean onChangeViewModel(ru.privitro.wrs.ui.plan.ShopViewModel ViewModel, int fieldId) {
        if (fieldId == 0) { // all properties
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) { // dummy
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
        else if (fieldId == 36) { // enabled
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A change arriving while views are
        // being written sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is copied once so the whole pass uses one object. With a null model every
        // value below keeps its default: false booleans, null strings and listeners, zero ints.
        ru.privitro.wrs.ui.plan.ShopViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelCardClickAndroidViewViewOnClickListener = null;
        java.lang.String javaLangStringViewModelShopAddress = null;
        int viewModelDummyStubViewVISIBLEViewGONE = 0;
        java.lang.String viewModelShopName = null;
        int viewModelEnabledViewVISIBLEViewGONE = 0;
        int viewModelPlannedViewVISIBLEViewGONE = 0;
        boolean viewModelChecked = false;
        boolean viewModelEnabled = false;
        android.view.View.OnClickListener viewModelItemClickAndroidViewViewOnClickListener = null;
        int viewModelCheckedColorColorWrsWhiteColorWrsDefaultTextColor = 0;
        boolean viewModelDummyStub = false;
        boolean viewModelDummy = false;
        int viewModelDummyViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelPlanned = false;

        // 0xff covers all eight mapped bits, so the read phase is skipped entirely when nothing is
        // dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xa1 = invalidateAll 0x80 | checked 0x20 | viewModel 0x1. The text color is resolved
            // through pb's resources: white while checked, the default text color otherwise.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.isChecked();
                    }
                if((dirtyFlags & 0xa1L) != 0) {
                    if(viewModelChecked) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.checked ? @color/color_wrs_white : @color/wrs_default_text_color
                    viewModelCheckedColorColorWrsWhiteColorWrsDefaultTextColor = viewModelChecked ? getColorFromResource(pb, R.color.color_wrs_white) : getColorFromResource(pb, R.color.wrs_default_text_color);
            }
            // 0x85 = invalidateAll | planned 0x4 | viewModel. A planned shop shows mboundView2;
            // otherwise it is GONE.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.planned
                        viewModelPlanned = viewModel.isPlanned();
                    }
                if((dirtyFlags & 0x85L) != 0) {
                    if(viewModelPlanned) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.planned ? View.VISIBLE : View.GONE
                    viewModelPlannedViewVISIBLEViewGONE = ((viewModelPlanned) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x83 adds the dummy bit 0x2. A dummy item makes the card INVISIBLE rather than GONE,
            // so it still takes up its space in the list.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dummy
                        viewModelDummy = viewModel.isDummy();
                    }
                if((dirtyFlags & 0x83L) != 0) {
                    if(viewModelDummy) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.dummy ? View.INVISIBLE : View.VISIBLE
                    viewModelDummyViewINVISIBLEViewVISIBLE = ((viewModelDummy) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // 0x81 matches only a replaced or invalidated view model. dummyStub is a plain field
            // read, and the listeners have no change event, so they are refreshed only then. With
            // a null model both listeners stay null, which clears them on the views.
            if ((dirtyFlags & 0x81L) != 0) {
                    if (viewModel != null) {
                        // read (viewModel)::cardClick
                        viewModelCardClickAndroidViewViewOnClickListener = ((mViewModelCardClickAndroidViewViewOnClickListener == null) ? (mViewModelCardClickAndroidViewViewOnClickListener = new ru.privitro.wrs.lib.databinding.ItemShop2BindingImpl.OnClickListenerImpl()) : mViewModelCardClickAndroidViewViewOnClickListener).setValue(viewModel);
                        // read viewModel.dummyStub
                        viewModelDummyStub = viewModel.dummyStub;
                        // read (viewModel)::itemClick
                        viewModelItemClickAndroidViewViewOnClickListener = ((mViewModelItemClickAndroidViewViewOnClickListener == null) ? (mViewModelItemClickAndroidViewViewOnClickListener = new ru.privitro.wrs.lib.databinding.ItemShop2BindingImpl.OnClickListenerImpl1()) : mViewModelItemClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
                if((dirtyFlags & 0x81L) != 0) {
                    if(viewModelDummyStub) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.dummyStub ? View.VISIBLE : View.GONE
                    viewModelDummyStubViewVISIBLEViewGONE = ((viewModelDummyStub) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x89 adds the displayName bit 0x8; a null model leaves the name null.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelShopName = viewModel.getDisplayName();
                    }
            }
            // 0x91 adds the address bit 0x10.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.address
                        javaLangStringViewModelShopAddress = viewModel.getAddress();
                    }
            }
            // 0xc1 adds the enabled bit 0x40. pb is shown only when enabled and is GONE otherwise.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.isEnabled();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelEnabled) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.enabled ? View.VISIBLE : View.GONE
                    viewModelEnabledViewVISIBLEViewGONE = ((viewModelEnabled) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x83L) != 0) {
            // Each write below uses the same mask as the matching read, so a view is written only
            // when a value it depends on was just recomputed.
            this.card.setVisibility(viewModelDummyViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // The LinearLayout forwards to cardClick and pb forwards to itemClick; mboundView3 and
            // pbStub take the same dummyStub visibility.
            this.mboundView1.setOnClickListener((viewModelCardClickAndroidViewViewOnClickListener));
            this.mboundView3.setVisibility(viewModelDummyStubViewVISIBLEViewGONE);
            this.pb.setOnClickListener((viewModelItemClickAndroidViewViewOnClickListener));
            this.pbStub.setVisibility(viewModelDummyStubViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.mboundView2.setVisibility(viewModelPlannedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // CompoundButtonBindingAdapter.setChecked only calls setChecked when the state
            // differs, so an unchanged state does not toggle pb again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pb, viewModelChecked);
            this.pb.setTextColor((viewModelCheckedColorColorWrsWhiteColorWrsDefaultTextColor));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Visibility comes from enabled and is independent of the checked and planned values.
            this.pb.setVisibility(viewModelEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // With a null model the address is set to null, which empties the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopAddress, javaLangStringViewModelShopAddress);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, viewModelShopName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model the click is forwarded to; it is replaced on each binding pass.
         */
        private ru.privitro.wrs.ui.plan.ShopViewModel value;
        /**
         * Returns null for a null model, so a listener that would dereference null in onClick is
         * never installed.
         */
        public ru.privitro.wrs.lib.databinding.ItemShop2BindingImpl.OnClickListenerImpl setValue(ru.privitro.wrs.ui.plan.ShopViewModel value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to cardClick on the model set last.
            this.value.cardClick(arg0); 
        }
    }
    /**
     * Same pattern as the card listener but forwards to itemClick; it is installed on pb.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.ui.plan.ShopViewModel value;
        public ru.privitro.wrs.lib.databinding.ItemShop2BindingImpl.OnClickListenerImpl1 setValue(ru.privitro.wrs.ui.plan.ShopViewModel value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(View arg0) {
            this.value.itemClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.dummy
        flag 2 (0x4L): viewModel.planned
        flag 3 (0x8L): viewModel.displayName
        flag 4 (0x10L): viewModel.address
        flag 5 (0x20L): viewModel.checked
        flag 6 (0x40L): viewModel.enabled
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
