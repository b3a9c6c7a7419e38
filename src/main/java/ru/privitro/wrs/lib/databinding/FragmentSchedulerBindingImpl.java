/*
 * Binds the scheduler fragment layout, which has no variables, to its typed view fields. The
 * constructor maps nine views into slots, passes them to the base constructor in that
 * constructor's parameter order, and marks the binding dirty. The dirty-flag word, guarded by this
 * object's lock, is set by invalidateAll, read by hasPendingBindings and reset by executeBindings,
 * which updates no views.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.lib.R;

public class FragmentSchedulerBindingImpl extends FragmentSchedulerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the inner ConstraintLayout whose id is rootView; slot 0 belongs to the outer
        // root view.
        sViewsWithIds.put(R.id.rootView, 1);
        sViewsWithIds.put(R.id.title_rl, 2);
        sViewsWithIds.put(R.id.month_tv, 3);
        sViewsWithIds.put(R.id.year_tv, 4);
        sViewsWithIds.put(R.id.calendars_ll, 5);
        sViewsWithIds.put(R.id.calendar, 6);
        sViewsWithIds.put(R.id.events_rv, 7);
        sViewsWithIds.put(R.id.empty_tv, 8);
    }

    public FragmentSchedulerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 for the root GestureOverlayView, and 1 to 8 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSchedulerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: calendar comes
        // from slot 6, root from slot 0, and rootView from slot 1.
        super(bindingComponent, root, 0
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (android.gesture.GestureOverlayView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
            );
        // Here this.root is the field holding slot 0, not the View parameter of the same name.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough to make hasPendingBindings return true until the
                // scheduled rebind clears it.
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
            // With nothing to evaluate, resetting the flags to zero completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
