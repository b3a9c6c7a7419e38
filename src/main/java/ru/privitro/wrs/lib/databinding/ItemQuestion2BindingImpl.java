package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

/**
 * Binding for a layout with no variables and no expressions. The dirty-flag bookkeeping only
 * tracks whether the one-time binding pass has run.
 */
public class ItemQuestion2BindingImpl extends ItemQuestion2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colorView, 1);
        sViewsWithIds.put(R.id.core, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits set, so the binding reads as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemQuestion2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemQuestion2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because this layout observes no objects.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. It means rebind everything.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply. Clearing the flags is what makes
            // hasPendingBindings report false.
            mDirtyFlags = 0;
        }
    }

}
