/*
 * Concrete binding for the checklists screen. It locates eight views and keeps a dirty-flag word.
 * On each rebind it pushes the activity's debug line text into debugLine and one shared click
 * listener into baf and fab. setView and invalidateAll set flags and request a rebind;
 * executeBindings later clears the flags under the lock and applies values, so a null activity
 * clears the text and both listeners. Flag 0x1 marks a new activity and 0x2 marks a full
 * invalidate.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class ActivityChecklistsBindingImpl extends ActivityChecklistsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 7 of the bindings array; slots 0 to 3 are the views the
        // constructor takes without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainContent, 4);
        sViewsWithIds.put(R.id.nest, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.snackContainer, 7);
    }
    // listeners
    private OnClickListenerImpl mViewFabOnClickAndroidViewViewOnClickListener;

    public ActivityChecklistsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the bindings array length: the highest slot index, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityChecklistsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.gesture.GestureOverlayView) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // Clears the tags on the four views taken from slots 0 to 3 before the root gets its own
        // tag.
        this.baf.setTag(null);
        this.debugLine.setTag(null);
        this.fab.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings applies values even before setView has been
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1, which changes nothing because 0x2 alone
                // passes the 0x3 test in executeBindings.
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
        // 115 is the only variable id accepted; any other id leaves the binding untouched and
        // returns false.
        if (115 == variableId) {
            setView((ru.privitro.wrs.ui.main.ChecklistsListActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable ru.privitro.wrs.ui.main.ChecklistsListActivity View) {
        this.mView = View;
        synchronized(this) {
            // ORs in flag 0x1 under the lock so that a concurrent executeBindings, which clears
            // the word under the same lock, cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a change arriving during binding
        // sets fresh flags for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewDebugLine = null;
        ru.privitro.wrs.ui.main.ChecklistsListActivity view = mView;
        OnClickListenerImpl viewFabOnClickAndroidViewViewOnClickListener = null;

        // Example: after setView alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so values are
        // read; after invalidateAll it is 0x2, also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity both locals stay null, so the step below clears the text
                // and removes both click listeners.
                if (view != null) {
                    // read view.debugLine
                    viewDebugLine = view.getDebugLine();
                    // read view::fabOnClick
                    viewFabOnClickAndroidViewViewOnClickListener = (((mViewFabOnClickAndroidViewViewOnClickListener == null) ? (mViewFabOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewFabOnClickAndroidViewViewOnClickListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // baf and fab share the same listener, so a click on either calls fabOnClick on the
            // current activity.
            this.baf.setOnClickListener(viewFabOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugLine, viewDebugLine);
            this.fab.setOnClickListener(viewFabOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll immediately replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to; it is replaced on each rebind that has a
         * non-null activity.
         */
        private ru.privitro.wrs.ui.main.ChecklistsListActivity value;
        public OnClickListenerImpl setValue(ru.privitro.wrs.ui.main.ChecklistsListActivity view) {
            this.value = view;
            // Returning null for a null activity makes the caller install no listener rather than
            // one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through, so the activity receives either baf or fab as its
            // argument.
            this.value.fabOnClick(arg0); 
        }
    }
}
