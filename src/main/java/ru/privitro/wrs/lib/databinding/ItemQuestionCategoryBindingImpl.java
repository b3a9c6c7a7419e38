/*
 * Maps the 13-slot question category layout onto its twelve view fields and keeps a single dirty
 * bit. The constructor has the library fill the slot array from the ids in sViewsWithIds, casts
 * each slot into the superclass fields, tags the root and schedules a pass. The binding declares
 * no variables and watches no observables, so executeBindings only clears mDirtyFlags.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public class ItemQuestionCategoryBindingImpl extends ItemQuestionCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root view, slot 0, is a ScrollView; the cast fails if the layout's root is another view
     * type.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Starts with all bits set and becomes 1 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 12, one per view field; for example finishDate takes slot 1 and
        // becomes the fourth view argument of the super call.
        sViewsWithIds.put(R.id.finishDate, 1);
        sViewsWithIds.put(R.id.existingPhotos, 2);
        sViewsWithIds.put(R.id.helpImages, 3);
        sViewsWithIds.put(R.id.deadlineDate, 4);
        sViewsWithIds.put(R.id.questionName, 5);
        sViewsWithIds.put(R.id.questionHint, 6);
        sViewsWithIds.put(R.id.questionCommentSupervisorTextTitle, 7);
        sViewsWithIds.put(R.id.questionCommentSupervisorText, 8);
        sViewsWithIds.put(R.id.questionCommentDirectorTitle, 9);
        sViewsWithIds.put(R.id.questionCommentDirector, 10);
        sViewsWithIds.put(R.id.acceptedByDirector, 11);
        sViewsWithIds.put(R.id.okButton, 12);
    }

    public ItemQuestionCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is the highest slot plus one, so root slot 0 and slots 1 to 12 all fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemQuestionCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order: bindings[11] (acceptedByDirector)
        // comes first and bindings[5] (questionName) last. The 0 means no observed local fields.
        super(bindingComponent, root, 0, (LocalizedTextView) bindings[11], (LocalizedTextView) bindings[4], (ImageView) bindings[2], (LocalizedTextView) bindings[1], (ImageView) bindings[3], (LocalizedTextView) bindings[12], (LocalizedTextView) bindings[10], (LocalizedTextView) bindings[9], (LocalizedTextView) bindings[8], (LocalizedTextView) bindings[7], (LocalizedTextView) bindings[6], (LocalizedTextView) bindings[5]);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's layout marker tag after mapping and before this binding is stored on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only dirty bit used here; it keeps hasPendingBindings true until
            // executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero, whether 1 or the initial -1, means a pass is still pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id while storing nothing and leaving the dirty flags untouched.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a change to report.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Marks the binding clean; no view is written.
            this.mDirtyFlags = 0L;
        }
    }
}
