/*
 * Binds the help layout's nine views into typed fields but declares no data variables. The
 * constructor maps the inflated hierarchy into an array indexed by the numbers in the static
 * table. It passes slots 1 to 8 to the superclass and keeps slot 0 as the root ScrollView. One
 * dirty bit is set on construction and cleared by executeBindings, so the only pending work is
 * that first pass; setVariable reports success for any id and field changes are ignored.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class FragmentHelpBindingImpl extends FragmentHelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each put maps a view id to its slot in the bindings array; slot 0 is the root, so these
        // eight ids fill slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question, 1);
        sViewsWithIds.put(R.id.questionHint, 2);
        sViewsWithIds.put(R.id.rightLL, 3);
        sViewsWithIds.put(R.id.rightImageHeader, 4);
        sViewsWithIds.put(R.id.rightImage, 5);
        sViewsWithIds.put(R.id.wrongLL, 6);
        sViewsWithIds.put(R.id.wrongImageHeader, 7);
        sViewsWithIds.put(R.id.wrongImage, 8);
    }

    private final ScrollView scrollView;
    // view dirty flag
    private long mDirtyFlags = -1L;

    public FragmentHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and returns the views by slot; the count 9 must be one more
        // than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since this layout observes no objects; each cast index
        // must match the slot table, so editing the table means editing these indexes too.
        super(bindingComponent, root, 0
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1]
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears any tag on the root view before setRootTag attaches this binding to it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; it just records that a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, this returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
