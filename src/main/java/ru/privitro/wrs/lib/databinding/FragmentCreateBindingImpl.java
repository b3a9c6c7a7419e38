/*
 * Concrete binding for fragment_create. A two-slot array holds the root, which is itself the view
 * pager, and the title strip found by id. The one variable, a CreateFragment, is stored through
 * setView or setVariable id 115, but no expression reads it. executeBindings therefore only resets
 * the dirty flags.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class FragmentCreateBindingImpl extends FragmentCreateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title strip needs an id entry; the root fills slot 0 by itself, giving the
        // array size of 2.
        sViewsWithIds.put(R.id.pager_title_strip, 1);
    }

    public FragmentCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.PagerTitleStrip) bindings[1]
            , (ru.privitro.wrs.util.NoViewPager) bindings[0]
            );
        // The root and the pager are one view, so the inflation tag is cleared through the
        // viewPager field rather than a separate root field.
        this.viewPager.setTag(null);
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
            setView((ru.privitro.wrs.ui.plan.CreateFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable ru.privitro.wrs.ui.plan.CreateFragment View) {
        // Stores the reference only; no dirty bit is set, so hasPendingBindings is not changed by
        // this call.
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
