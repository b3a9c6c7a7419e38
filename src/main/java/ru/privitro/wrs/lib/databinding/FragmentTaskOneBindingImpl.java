/*
 * Shows eight TaskViewModel strings in eight text views. setViewModel registers the model in
 * observable slot 0. Its property changes then reach onFieldChange, which sets one dirty bit per
 * property. executeBindings takes and clears those bits under the lock. It calls only the getters
 * whose own bit, the whole-model bit 0x1 or the full-rebind bit 0x200 is set, and writes each
 * value to its view. mDirtyFlags is the only shared state, and every access to it is guarded by
 * synchronized(this).
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.tasks.TaskViewModel;

public class FragmentTaskOneBindingImpl extends FragmentTaskOneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have no expressions, so they are found by id and placed in slots 9 and
        // 10; slots 0–8 hold the bound views.
        sViewsWithIds.put(R.id.taskResponsable, 9);
        sViewsWithIds.put(R.id.linearLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView1;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView2;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView4;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView5;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView6;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView7;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView8;

    public FragmentTaskOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indexes 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentTaskOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the view model slot. The author view is slot 3, passed up as the
        // public field, so there is no private mboundView3.
        super(bindingComponent, root, 1
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[9]
            );
        this.author.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // 0x200 is included in every mask in executeBindings, so the first pass writes all eight
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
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
        // 116 is the binding id of the "viewModel" variable
        if (116 == variableId) {
            // An argument that is not a TaskViewModel makes this cast throw ClassCastException.
            setViewModel((TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TaskViewModel ViewModel) {
        // Moves the slot-0 listener from the previous model to this one, so later property changes
        // arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every getter mask, so a new model refreshes all eight views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the @Bindable viewModel property (id 116)
        // changed.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other slot returns false.
                return onChangeViewModel((TaskViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the binding ids of the view model properties
    private boolean onChangeViewModel(TaskViewModel ViewModel, int fieldId) {
        // Property id 0 sets the whole-model bit, so every view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 64) {
            // Example: a change to property 64 sets 0x2, the name flag; only the 0x203 test
            // matches it, so only mboundView1 is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // An unlisted property id sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock; a change that arrives
            // during the pass sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStatus = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelAuthorName = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelDeadlineDate = null;
        java.lang.String viewModelCreatedDate = null;
        java.lang.String viewModelType = null;
        java.lang.String viewModelTemplateName = null;
        // Reading the field once keeps the whole pass on one model, even if setViewModel runs at
        // the same time.
        TaskViewModel viewModel = mViewModel;

        // 0x3ff covers all ten flags.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is the status bit 0x100 plus 0x200 plus 0x1; the other masks follow the same
            // pattern with their own property bit.
            if ((dirtyFlags & 0x301L) != 0) {
                    // With a null model every string stays null, and the views below are set to
                    // null text.
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.authorName
                        viewModelAuthorName = viewModel.getAuthorName();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.templateName
                        viewModelTemplateName = viewModel.getTemplateName();
                    }
            }
            if ((dirtyFlags & 0x203L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.createdDate
                        viewModelCreatedDate = viewModel.getCreatedDate();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.type
                        viewModelType = viewModel.getType();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.deadlineDate
                        viewModelDeadlineDate = viewModel.getDeadlineDate();
                    }
            }
        }
        // Example: if only 0x4 (description) is set, only the 0x205 test passes here, and only
        // mboundView2 is updated.
        if ((dirtyFlags & 0x209L) != 0) {

            // The author value goes to the public author field, which fills slot 3.
            TextViewBindingAdapter.setText(this.author, viewModelAuthorName);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelDescription);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelCreatedDate);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelDeadlineDate);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelType);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, viewModelTemplateName);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Status is the last of the eight views: slot 8, bit 0x100.
            TextViewBindingAdapter.setText(this.mboundView8, viewModelStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.description
        flag 3 (0x8L): viewModel.authorName
        flag 4 (0x10L): viewModel.createdDate
        flag 5 (0x20L): viewModel.deadlineDate
        flag 6 (0x40L): viewModel.type
        flag 7 (0x80L): viewModel.templateName
        flag 8 (0x100L): viewModel.status
        flag 9 (0x200L): null
    flag mapping end*/
}
