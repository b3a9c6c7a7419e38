/*
 * Concrete binding for fragment_parent_tasks_filter. A static table maps view ids to slots,
 * mapBindings uses it to collect the ten views, and the constructor hands them to the abstract
 * parent. setVariable routes the one known variable id to setView. The bits in mDirtyFlags, shared
 * under the instance lock, record whether a rebind is pending, and executeBindings clears them
 * without writing to any view.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class FragmentParentTasksFilterBindingImpl extends FragmentParentTasksFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.createdFromBT, 1);
        sViewsWithIds.put(R.id.createdToBT, 2);
        sViewsWithIds.put(R.id.deadlineFromBT, 3);
        sViewsWithIds.put(R.id.deadlineToBT, 4);
        sViewsWithIds.put(R.id.groupedRG, 5);
        sViewsWithIds.put(R.id.groupedYes, 6);
        sViewsWithIds.put(R.id.groupedNo, 7);
        sViewsWithIds.put(R.id.groupedNoMatter, 8);
        sViewsWithIds.put(R.id.eraseFiltersBT, 9);
        // Slots 1 to 10 follow the layout's view order and slot 0 is the RelativeLayout root, so
        // mapBindings is asked for 11 slots.
        sViewsWithIds.put(R.id.applyFilterToParenBT, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentParentTasksFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentParentTasksFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: applyFilterToParenBT sits in slot 10 but is the
        // first view argument, and groupedRG in slot 5 is the ninth. The leading 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[10]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[9]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[7]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Once the root tag is recorded, invalidateAll marks the binding dirty and requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 as the full-invalidate marker; hasPendingBindings then reports true
                // until executeBindings clears it.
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
        // Only id 115 is accepted; any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (115 == variableId) {
            setView((ru.privitro.wrs.manualTasks.FilterParentTaskFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable ru.privitro.wrs.manualTasks.FilterParentTaskFragment View) {
        // Stores the fragment without setting a dirty bit or requesting a rebind, so this call
        // updates no view.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification marks this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
