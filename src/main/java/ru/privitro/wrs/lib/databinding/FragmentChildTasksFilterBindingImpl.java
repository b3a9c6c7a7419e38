/*
 * Concrete binding for the child-task filter layout. It finds the root and four buttons through a
 * five-slot id table and passes them to the parent. It accepts one variable, the
 * FilterChildTaskFragment, through setVariable or setView. No expression reads that variable, so
 * executeBindings only clears the dirty flags, and the stored fragment is kept for getView.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class FragmentChildTasksFilterBindingImpl extends FragmentChildTasksFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closedFromBT, 1);
        sViewsWithIds.put(R.id.closedToBT, 2);
        sViewsWithIds.put(R.id.eraseFiltersBT, 3);
        // Slots 1 to 4 follow this table; the array has 5 slots because slot 0 holds the root.
        sViewsWithIds.put(R.id.applyFilterToChildrenBT, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentChildTasksFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentChildTasksFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 goes first because the parent lists applyFilterToChildrenBT before the other
        // three buttons.
        super(bindingComponent, root, 0
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 115 is the id of the variable handled by setView
        if (115 == variableId) {
            // A non-null value that is not a FilterChildTaskFragment throws ClassCastException
            // here.
            setView((ru.privitro.wrs.manualTasks.FilterChildTaskFragment) variable);
        }
        else {
            // Other ids leave mView unchanged and are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable ru.privitro.wrs.manualTasks.FilterChildTaskFragment View) {
        // Only stores the reference; no dirty bit is set and no rebind is requested, so
        // hasPendingBindings is not changed by this call.
        this.mView = View;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
