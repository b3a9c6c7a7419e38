/*
 * Concrete binding for item_question. The constructor asks mapBindings to collect 51 views under
 * the root, using the id-to-slot table from the static block. It casts each slot to its widget
 * type and passes 50 of them to the base constructor, keeping slot 0, the root LinearLayout, for
 * itself. The question variable arrives through setVariable or setQuestion and is only stored.
 * invalidateAll, hasPendingBindings and executeBindings keep the dirty flags, but executeBindings
 * writes nothing into the views, so a rebind changes no view state.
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

public class ItemQuestionBindingImpl extends ItemQuestionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id in the layout to its slot in the bindings array. Slots 1 to 50 are
     * used and slot 0 is kept for the root, so mapBindings gets a size of 51.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.historyLabel, 1);
        sViewsWithIds.put(R.id.helpImages, 2);
        sViewsWithIds.put(R.id.historyAcceptedByDirectorText, 3);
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
        // The ids question_image and question_photo use underscores, unlike the other ids. They
        // still reach the questionImage and questionPhoto fields through slots 47 and 48.
        sViewsWithIds.put(R.id.question_image, 47);
        sViewsWithIds.put(R.id.question_photo, 48);
        sViewsWithIds.put(R.id.acceptedByDirectorText, 49);
        sViewsWithIds.put(R.id.questionSubquestions, 50);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemQuestionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the widget at that slot, or a ClassCastException is thrown when the
     * binding is built. Arguments follow field order, not slot order. For example, slot 49 holds
     * acceptedByDirectorText, which goes first because it is the first field alphabetically.
     */
    private ItemQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LocalizedTextView) bindings[49]
                , (NumberButton) bindings[14]
                , (NumberButton) bindings[13]
                , (ToggleableRadioButton) bindings[16]
                , (ToggleableRadioButton) bindings[17]
                , (NumberButton) bindings[10]
                , (LocalizedSwitch) bindings[18]
                , (NumberButton) bindings[12]
                , (NumberButton) bindings[11]
                , (ToggleableRadioButton) bindings[15]
                , (ImageView) bindings[46]
                , (ImageView) bindings[2]
                , (LocalizedTextView) bindings[3]
                , (LocalizedTextView) bindings[1]
                , (View) bindings[44]
                , (View) bindings[41]
                , (ProgressBar) bindings[7]
                , (ImageView) bindings[33]
                , (LocalizedEditText) bindings[34]
                , (LinearLayout) bindings[32]
                , (ImageView) bindings[35]
                , (LocalizedTextView) bindings[36]
                , (RecyclerView) bindings[8]
                , (LocalizedTextView) bindings[43]
                , (LocalizedTextView) bindings[42]
                , (LocalizedEditText) bindings[38]
                , (LocalizedTextView) bindings[40]
                , (LocalizedTextView) bindings[39]
                , (LocalizedTextView) bindings[6]
                , (LocalizedTextView) bindings[47]
                , (LocalizedTextView) bindings[5]
                , (LocalizedTextView) bindings[48]
                , (ListView) bindings[50]
                , (LocalizedTextView) bindings[45]
                , (LocalizedTextView) bindings[37]
                , (ImageView) bindings[4]
                , (LocalizedRadioButton) bindings[21]
                , (LocalizedRadioButton) bindings[22]
                , (LocalizedRadioButton) bindings[23]
                , (LocalizedRadioButton) bindings[24]
                , (LocalizedRadioButton) bindings[25]
                , (LocalizedRadioButton) bindings[26]
                , (LocalizedRadioButton) bindings[27]
                , (LocalizedRadioButton) bindings[28]
                , (ImageView) bindings[30]
                , (RelativeLayout) bindings[29]
                , (LocalizedTextView) bindings[31]
                , (RadioGroup) bindings[20]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[9]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root so it can be
        // looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with bit 0x2 alone. Any nonzero value
                // makes hasPendingBindings report true.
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

    /**
     * Returns false for any id other than the question id, so the caller can tell the variable
     * does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 72 is the binding variable id of "question"
        if (72 == variableId) {
            setQuestion((ru.privitro.wrs.ui.category.BufferQuestion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and no rebind is requested, so no view
     * changes when the question changes.
     */
    public void setQuestion(@Nullable ru.privitro.wrs.ui.category.BufferQuestion Question) {
        this.mQuestion = Question;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the base constructor, no observable is registered here,
        // and returning false means no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock that invalidateAll uses is the whole binding
            // step; no view is written.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
