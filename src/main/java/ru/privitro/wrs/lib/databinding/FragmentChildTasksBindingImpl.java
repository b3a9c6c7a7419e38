/*
 * Links the views of an inflated layout to a binding object. A static table maps each view id to a
 * slot, and the library fills an 11-slot array from the view tree. The private constructor casts
 * each slot to its view type and hands it to the parent class. No variable is stored and no
 * expression is evaluated, so a rebind only clears the dirty flags that invalidateAll sets.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class FragmentChildTasksBindingImpl extends FragmentChildTasksBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id values to slots in the bindings array; slot 0 is kept for the root, so ids start
     * at 1, and the highest slot, 10, gives the array size of 11 passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.controlLL, 1);
        sViewsWithIds.put(R.id.executionStatusTV, 2);
        sViewsWithIds.put(R.id.tagsOneRow, 3);
        sViewsWithIds.put(R.id.tagNew, 4);
        sViewsWithIds.put(R.id.tagInProgress, 5);
        sViewsWithIds.put(R.id.tagsTwoRow, 6);
        sViewsWithIds.put(R.id.tagClosed, 7);
        sViewsWithIds.put(R.id.tagMissed, 8);
        sViewsWithIds.put(R.id.empty_message, 9);
        sViewsWithIds.put(R.id.list, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentChildTasksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChildTasksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's parameter order, not index order: slot 10, from R.id.list, is
        // cast to RecyclerView and passed fourth. A slot holding a view of another type fails here
        // with ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[9]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (ru.privitro.wrs.ui.view.localization.LocalizedToggleButton) bindings[7]
            , (ru.privitro.wrs.ui.view.localization.LocalizedToggleButton) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedToggleButton) bindings[8]
            , (ru.privitro.wrs.ui.view.localization.LocalizedToggleButton) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the library left on the root during inflation; setRootTag then links the
        // root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Every id is reported as handled (true) and the value is dropped, so nothing reaches
            // executeBindings.
            return variableSet;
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
