/*
 * Binds a 51-slot question item layout used at the 600dp width to its views, and tracks whether a
 * binding pass is pending. The public constructor has the data binding library walk the inflated
 * tree into an array indexed by the slot numbers in sViewsWithIds. The private constructor then
 * casts each slot, hands the views to the superclass, tags the root and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock:
 * invalidateAll sets it and asks for a rebind, executeBindings only clears it. The only variable
 * accepted is id 72, which carries the question.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.ui.view.NumberButton;
import ru.privitro.wrs.ui.view.ToggleableRadioButton;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedRadioButton;
import ru.privitro.wrs.ui.view.localization.LocalizedSwitch;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public class ItemQuestionBindingSw600dpImpl extends ItemQuestionBinding {

    /**
     * Always null here: no included layouts are mapped, and mapBindings receives the null as it
     * is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so slots
     * run from 1 to 50, and the array size of 51 passed to mapBindings must stay one above the
     * highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor replaces it through invalidateAll at once;
     * zero means no binding pass is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: historyLabel lands in slot 1, and the super call passes that slot as its
        // fourteenth view argument, cast to LocalizedTextView.
        sViewsWithIds.put(R.id.historyLabel, 1);
        sViewsWithIds.put(R.id.historyAcceptedByDirectorText, 2);
        sViewsWithIds.put(R.id.helpImages, 3);
        sViewsWithIds.put(R.id.requiredInfo, 4);
        sViewsWithIds.put(R.id.questionName, 5);
        sViewsWithIds.put(R.id.questionHint, 6);
        sViewsWithIds.put(R.id.loadingDataBar, 7);
        sViewsWithIds.put(R.id.photoHints, 8);
        sViewsWithIds.put(R.id.weightedLayout, 9);
        sViewsWithIds.put(R.id.answerOne, 10);
        sViewsWithIds.put(R.id.answerTwo, 11);
        sViewsWithIds.put(R.id.answerThree, 12);
        sViewsWithIds.put(R.id.answerFour, 13);
        sViewsWithIds.put(R.id.answerFive, 14);
        sViewsWithIds.put(R.id.answerYes, 15);
        sViewsWithIds.put(R.id.answerMiddle, 16);
        sViewsWithIds.put(R.id.answerNo, 17);
        sViewsWithIds.put(R.id.answerRepair, 18);
        sViewsWithIds.put(R.id.timeLayout, 19);
        sViewsWithIds.put(R.id.timeGroup, 20);
        sViewsWithIds.put(R.id.time1, 21);
        sViewsWithIds.put(R.id.time2, 22);
        sViewsWithIds.put(R.id.time3, 23);
        sViewsWithIds.put(R.id.time4, 24);
        sViewsWithIds.put(R.id.time5, 25);
        sViewsWithIds.put(R.id.time6, 26);
        sViewsWithIds.put(R.id.time7, 27);
        sViewsWithIds.put(R.id.time8, 28);
        sViewsWithIds.put(R.id.timeChooserLayout, 29);
        sViewsWithIds.put(R.id.timeChooser, 30);
        sViewsWithIds.put(R.id.timeChooserText, 31);
        sViewsWithIds.put(R.id.numberOfIncidentsLayout, 32);
        sViewsWithIds.put(R.id.numberOfIncidentsDown, 33);
        sViewsWithIds.put(R.id.numberOfIncidentsEdit, 34);
        sViewsWithIds.put(R.id.numberOfIncidentsUp, 35);
        sViewsWithIds.put(R.id.numberOfIncidentsView, 36);
        sViewsWithIds.put(R.id.requiredCommentInfo, 37);
        sViewsWithIds.put(R.id.questionCommentSupervisor, 38);
        sViewsWithIds.put(R.id.questionCommentSupervisorTextTitle, 39);
        sViewsWithIds.put(R.id.questionCommentSupervisorText, 40);
        sViewsWithIds.put(R.id.lineAfterCommentSupervisor, 41);
        sViewsWithIds.put(R.id.questionCommentDirectorTitle, 42);
        sViewsWithIds.put(R.id.questionCommentDirector, 43);
        sViewsWithIds.put(R.id.lineAfterCommentDirector, 44);
        sViewsWithIds.put(R.id.requiredAttachmentsInfo, 45);
        sViewsWithIds.put(R.id.existingPhotos, 46);
        sViewsWithIds.put(R.id.question_image, 47);
        sViewsWithIds.put(R.id.question_photo, 48);
        sViewsWithIds.put(R.id.acceptedByDirectorText, 49);
        sViewsWithIds.put(R.id.questionSubquestions, 50);
    }

    public ItemQuestionBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 51-element array, with the root in slot 0 and the views whose ids
        // appear in sViewsWithIds in their slots, and passes it on to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }

    private ItemQuestionBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. Each cast must
        // match the view type declared in the layout for that id, or construction fails with a
        // ClassCastException. Example: slot 14 (answerFive) is the second view argument, typed
        // NumberButton. The leading 0 is the count of observed local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (LocalizedTextView) bindings[49], (NumberButton) bindings[14], (NumberButton) bindings[13], (ToggleableRadioButton) bindings[16], (ToggleableRadioButton) bindings[17], (NumberButton) bindings[10], (LocalizedSwitch) bindings[18], (NumberButton) bindings[12], (NumberButton) bindings[11], (ToggleableRadioButton) bindings[15], (ImageView) bindings[46], (ImageView) bindings[3], (LocalizedTextView) bindings[2], (LocalizedTextView) bindings[1], (View) bindings[44], (View) bindings[41], (ProgressBar) bindings[7], (ImageView) bindings[33], (LocalizedEditText) bindings[34], (LinearLayout) bindings[32], (ImageView) bindings[35], (LocalizedTextView) bindings[36], (RecyclerView) bindings[8], (LocalizedTextView) bindings[43], (LocalizedTextView) bindings[42], (LocalizedEditText) bindings[38], (LocalizedTextView) bindings[40], (LocalizedTextView) bindings[39], (LocalizedTextView) bindings[6], (LocalizedTextView) bindings[47], (LocalizedTextView) bindings[5], (LocalizedTextView) bindings[48], (ListView) bindings[50], (LocalizedTextView) bindings[45], (LocalizedTextView) bindings[37], (ImageView) bindings[4], (LocalizedRadioButton) bindings[21], (LocalizedRadioButton) bindings[22], (LocalizedRadioButton) bindings[23], (LocalizedRadioButton) bindings[24], (LocalizedRadioButton) bindings[25], (LocalizedRadioButton) bindings[26], (LocalizedRadioButton) bindings[27], (LocalizedRadioButton) bindings[28], (ImageView) bindings[30], (RelativeLayout) bindings[29], (LocalizedTextView) bindings[31], (RadioGroup) bindings[20], (LinearLayout) bindings[19], (LinearLayout) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which held the layout marker that the library reads while
        // mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the library can later look it up from that
        // view.
        setRootTag(root);
        // Schedules the first binding pass; until here mDirtyFlags still holds -1.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only dirty bit this class sets; any non-zero value makes hasPendingBindings
            // return true.
            this.mDirtyFlags = 2L;
        }
        // Runs after the lock is released and asks the library to call executeBindings later.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction or invalidateAll, and false once executeBindings has
            // reset the flags to zero.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 72 is routed to setQuestion. Any other id returns false and changes nothing. A
        // non-null value of another type fails on the cast, while null passes through.
        if (72 == variableId) {
            setQuestion((BufferQuestion) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setQuestion(@Nullable BufferQuestion Question) {
        // Writes only the inherited field. mDirtyFlags stays as it is and no rebind is requested,
        // so setting the question alone changes no view.
        this.mQuestion = Question;
    }

    /**
     * With zero local fields registered, no observable can report a change, so the answer is
     * always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags to zero; no view is written from mQuestion during the pass.
            this.mDirtyFlags = 0L;
        }
    }
}
