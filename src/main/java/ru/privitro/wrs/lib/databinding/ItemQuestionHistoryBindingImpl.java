/*
 * Binds one variant of item_question_history whose root is a CardView. At construction,
 * mapBindings walks the inflated tree once and places each view listed in sViewsWithIds at its
 * slot in a 31-element array, with the root at slot 0. The private constructor then casts slots 1
 * to 30 into the base-class fields in the same order. The layout has no variables and observes
 * nothing, so the dirty flag only records whether the first, empty binding pass has run:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

/**
 * The item_question_history layout: every view found by its id; no variables.
 */
public class ItemQuestionHistoryBindingImpl extends ItemQuestionHistoryBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and slots 1 to 30 must match the casts
     * in the private constructor. Slot 0 is the root, which mapBindings finds by the tag the
     * layout gives it, not through this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.questionName, 1);
        sViewsWithIds.put(R.id.question_image, 2);
        sViewsWithIds.put(R.id.question_photo, 3);
        sViewsWithIds.put(R.id.helpImages, 4);
        sViewsWithIds.put(R.id.requiredInfo, 5);
        sViewsWithIds.put(R.id.existingPhotos, 6);
        sViewsWithIds.put(R.id.finishDate, 7);
        sViewsWithIds.put(R.id.deadlineDate, 8);
        sViewsWithIds.put(R.id.acceptedByDirector, 9);
        sViewsWithIds.put(R.id.answerYes, 10);
        sViewsWithIds.put(R.id.answerMiddle, 11);
        sViewsWithIds.put(R.id.answerNo, 12);
        sViewsWithIds.put(R.id.answerRepair, 13);
        sViewsWithIds.put(R.id.weightedLayout, 14);
        sViewsWithIds.put(R.id.timeLayout, 15);
        sViewsWithIds.put(R.id.timeGroup, 16);
        sViewsWithIds.put(R.id.timeChooserLayout, 17);
        sViewsWithIds.put(R.id.timeChooserText, 18);
        sViewsWithIds.put(R.id.numberOfIncidentsLayout, 19);
        sViewsWithIds.put(R.id.numberOfIncidentsDown, 20);
        sViewsWithIds.put(R.id.numberOfIncidentsEdit, 21);
        sViewsWithIds.put(R.id.numberOfIncidentsUp, 22);
        sViewsWithIds.put(R.id.numberOfIncidentsView, 23);
        sViewsWithIds.put(R.id.questionCommentSupervisorTextTitle, 24);
        sViewsWithIds.put(R.id.questionCommentSupervisorText, 25);
        sViewsWithIds.put(R.id.questionCommentSupervisor, 26);
        sViewsWithIds.put(R.id.lineAfterCommentSupervisor, 27);
        sViewsWithIds.put(R.id.questionCommentDirectorTitle, 28);
        sViewsWithIds.put(R.id.questionCommentDirector, 29);
        sViewsWithIds.put(R.id.lineAfterCommentDirector, 30);
    }
    /**
     * The root CardView, kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemQuestionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is slot 0 for the root plus the 30 ids above. A smaller size would put a mapped
        // view's index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The constructors are chained so the views are found once and then handed both to super and
     * to mboundView0. Java allows no statement before super, so the array can only arrive as an
     * argument.
     */
    private ItemQuestionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[7]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[9]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[10]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[11]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[12]
            , (ru.privitro.wrs.ui.view.localization.LocalizedSwitch) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[23]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[24]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[25]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[26]
            , (android.view.View) bindings[27]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[28]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[29]
            , (android.view.View) bindings[30]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the plain tag that the layout left on the root for mapBindings, so the view's own
        // tag is free for other code.
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the library's own key, which is what
        // DataBindingUtil.getBinding reads back.
        setRootTag(root);
        // Called last, once every field is set, because it schedules executeBindings.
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

    /**
     * Every variable id gets false, which is the library's signal that the call was not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs from the library's rebind pass or from executePendingBindings. Resetting the flag is
     * its only effect, and that ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound: the code fills the views itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
