/*
 * Binds the select-responsible fragment layout to typed view fields; the layout declares no
 * variables. The constructor maps nine views into slots and passes eight of them to the base
 * class. It keeps the root RelativeLayout in its own field and marks the binding dirty. A
 * lock-guarded dirty-flag word links invalidateAll, hasPendingBindings and executeBindings; the
 * last of these only clears the word.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.lib.R;

public class FragmentSelectResponsibleBindingImpl extends FragmentSelectResponsibleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots start at 1 because mapBindings puts the root view in slot 0.
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.roleSP, 2);
        sViewsWithIds.put(R.id.parseBT, 3);
        sViewsWithIds.put(R.id.selectAll, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.selectionET, 7);
        sViewsWithIds.put(R.id.selectBt, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSelectResponsibleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSelectResponsibleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: for example,
        // bottomLayout comes first but reads slot 6, while topLayout comes last and reads slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[3]
            , (android.widget.Spinner) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedToggleButton) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[8]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root RelativeLayout in slot 0 has no field in the base class, so this class keeps it
        // privately; it is separate from container, which comes from slot 5.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit keeps hasPendingBindings true until the requested rebind runs.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so resetting the flags to zero is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
