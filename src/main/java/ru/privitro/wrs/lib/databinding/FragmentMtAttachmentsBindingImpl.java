/*
 * Binds the attachments layout, which holds a root RelativeLayout, a list view and an empty-state
 * text view, and stores a TaskAttachmentsFragment as its view model. The constructor maps the
 * views, clears the root's tag and calls invalidateAll, which schedules the first pass.
 * hasPendingBindings reports true until executeBindings zeroes the flags. No observable field is
 * registered, so nothing in the view model ever triggers another pass.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class FragmentMtAttachmentsBindingImpl extends FragmentMtAttachmentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array: attachmentsList lands in index 1 and
        // empty_view in index 2, while index 0 holds the root found by its tag.
        sViewsWithIds.put(R.id.attachmentsList, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }

    /**
     * Starting at -1 sets every bit, so a pass counts as pending from construction; invalidateAll
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentMtAttachmentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentMtAttachmentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ru.privitro.wrs.ui.view.EmptyRecyclerView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
        );
        // The root's layout tag is needed only while mapping the views, so it is cleared once
        // bindings[0] has been resolved.
        this.core.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 116 is accepted, and any other id returns false. The cast throws
        // ClassCastException if another type arrives under that id.
        if (116 == variableId) {
            setViewModel((ru.privitro.wrs.manualTasks.attachments.TaskAttachmentsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.privitro.wrs.manualTasks.attachments.TaskAttachmentsFragment ViewModel) {
        // Only the reference is stored: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from the view model, so a pass only clears the flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
