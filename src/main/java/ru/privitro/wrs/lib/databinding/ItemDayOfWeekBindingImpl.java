/*
 * Builds the week-day row binding from an inflated view. mapBindings uses the static id table to
 * fill a six-slot array, slot 0 being the root LinearLayout. The private constructor passes slots
 * 1 to 5 to the base fields. The row declares no variables and observes nothing, so setVariable
 * and onFieldChange decline everything. The dirty flag merely tracks whether a rebind was
 * requested.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

/**
 * The item_day_of_week layout: every view found by its id; no variables.
 */
public class ItemDayOfWeekBindingImpl extends ItemDayOfWeekBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must equal the indices the private constructor casts; the root occupies
        // slot 0.
        sViewsWithIds.put(R.id.dayGroup, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.dayNum, 3);
        sViewsWithIds.put(R.id.dayName, 4);
        sViewsWithIds.put(R.id.dayChecklists, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemDayOfWeekBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 6 is the root plus the five views from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDayOfWeekBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then records this binding on the view so
        // binding it again returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initializers run before this constructor body, so the all-ones start value
                // is replaced here by 0x1.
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
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flag under the lock is all a rebind does. hasPendingBindings turns false
        // until invalidateAll sets it again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound: the code fills the views itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
