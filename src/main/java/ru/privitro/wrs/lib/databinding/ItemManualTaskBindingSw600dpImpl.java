/*
 * Binds one ManualTaskViewModel, the "task", to a card layout whose bound views sit in a 64-slot
 * array. A new task, or a property change the task reports, sets a bit in two long words of dirty
 * flags under a lock. executeBindings later takes and clears those bits, reads from the task only
 * the values whose bits are set, and pushes text, colours, visibility and click handlers into the
 * views. Eleven small listener classes each hold the current task and forward one view's click to
 * one task method. The binding stays idle until setTask or invalidateAll marks work and a rebind
 * is requested.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

/**
 * Drives every bound view of the card from the single task variable; its mboundView fields cover
 * bound views that have no field in the base class.
 */
public class ItemManualTaskBindingSw600dpImpl extends ItemManualTaskBinding  {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to array slots 51 to 63 for views that carry an id but no binding
        // expression; mapBindings finds them by id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id taskLL lands in slot 51 and reaches the base constructor
        // as bindings[51].
        sViewsWithIds.put(R.id.taskLL, 51);
        sViewsWithIds.put(R.id.appCompatImageView, 52);
        sViewsWithIds.put(R.id.linearLayout3, 53);
        sViewsWithIds.put(R.id.relativeLayout2, 54);
        sViewsWithIds.put(R.id.shopNameView, 55);
        sViewsWithIds.put(R.id.resultView, 56);
        sViewsWithIds.put(R.id.integrationDateView, 57);
        sViewsWithIds.put(R.id.linearLayout4, 58);
        sViewsWithIds.put(R.id.textView3, 59);
        sViewsWithIds.put(R.id.inputLayoutSupervisorComment, 60);
        sViewsWithIds.put(R.id.task_attachments, 61);
        sViewsWithIds.put(R.id.imageView3, 62);
        sViewsWithIds.put(R.id.textView6, 63);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The overdue-count row: its visibility follows showOverdueCount, VISIBLE when true and GONE
     * when false or when there is no task.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    /**
     * The shop-name row, shown only while showShopName is true; its text child is mboundView18.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    /**
     * Shows shopName; with a null task the text is set to null.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView18;
    /**
     * The result row, shown only while showResult is true; mboundView20 carries the text.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView19;
    /**
     * Shows the task's result string.
     */
    @NonNull
    private final android.widget.TextView mboundView20;
    /**
     * The integration-date row, shown only while showIntegrationDate is true.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView21;
    /**
     * Takes its text from integrationFileDate and its colour from integrationDateColor; the two
     * are updated by separate blocks, so either can change without the other.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    /**
     * The linked-task row: visible only while linkedTask is true, and tapping it calls
     * linkedTaskClick on the task.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    /**
     * Shown only when the task reports executor, the same rule as mboundView44 and the reverse of
     * mboundView46.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView31;
    /**
     * The comment area, shown while commentVisible is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView36;
    /**
     * The supervisor-comment area, shown while supervisorCommentVisible is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView39;
    /**
     * Author attachments row: visible while authorAttachmentsExist is true and forwards taps to
     * attachmentsClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView41;
    /**
     * Fed from three sources: its text is minAttachmentsText, its visibility is
     * shouldShowRequiredAttsLabel, and its colour is the alert colour after a close attempt, else
     * the primary colour. Each is driven by a different dirty bit.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView42;
    /**
     * Executor attachments row: visible while executorAttachmentsExist is true and forwards taps
     * to executorAttsClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView43;
    /**
     * Visible only for an executor, like mboundView31.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView44;
    /**
     * The add-attachment control: visible while canAddAttachments is true and forwards taps to
     * executorAttsAddClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView45;
    /**
     * The reverse of mboundView31 and mboundView44: GONE for an executor and VISIBLE otherwise,
     * including when there is no task.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView46;
    /**
     * GONE when the task is periodic or routed, VISIBLE only when it is neither.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView47;
    /**
     * Shows linkedTaskTypeName, which is re-read only when the whole task is rebound.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView5;
    /**
     * Shown while the task reports queued.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView6;
    /**
     * Shown only when wasClosedBySystem is true, and re-read only on a full task rebind.
     */
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView7;
    // variables
    @Nullable
    private OnClickListenerImpl mTaskOnQuestionsClickAndroidViewViewOnClickListener;
    /**
     * Listener fields are created lazily on the first bind with a non-null task and then kept;
     * later passes only call setValue to point them at the current task. This one serves
     * mboundView43. The questions listener just above it is shared by taskClosedOpen and
     * taskQuestions.
     */
    @Nullable
    private OnClickListenerImpl1 mTaskExecutorAttsClickAndroidViewViewOnClickListener;
    /**
     * Click handler of the author-attachments row mboundView41.
     */
    @Nullable
    private OnClickListenerImpl2 mTaskAttachmentsClickAndroidViewViewOnClickListener;
    /**
     * Click handler of taskInfo.
     */
    @Nullable
    private OnClickListenerImpl3 mTaskInfoClickAndroidViewViewOnClickListener;
    /**
     * Click handler of the linked-task row mboundView3.
     */
    @Nullable
    private OnClickListenerImpl4 mTaskLinkedTaskClickAndroidViewViewOnClickListener;
    /**
     * Click handler of formCollectionUpdateBtn.
     */
    @Nullable
    private OnClickListenerImpl5 mTaskOnUpdateFormDataAndroidViewViewOnClickListener;
    /**
     * Click handler of taskOpen.
     */
    @Nullable
    private OnClickListenerImpl6 mTaskStartClickAndroidViewViewOnClickListener;
    /**
     * Click handler of exportToExcel.
     */
    @Nullable
    private OnClickListenerImpl7 mTaskExportToExcelClickAndroidViewViewOnClickListener;
    /**
     * Click handler of taskClose.
     */
    @Nullable
    private OnClickListenerImpl8 mTaskCloseClickAndroidViewViewOnClickListener;
    /**
     * Shared by taskExecuteStatus and, for a non-executor, the card row mboundView1, so a single
     * instance backs both views.
     */
    @Nullable
    private OnClickListenerImpl9 mTaskExecutionStatusClickAndroidViewViewOnClickListener;
    /**
     * Click handler of the add-attachment control mboundView45.
     */
    @Nullable
    private OnClickListenerImpl10 mTaskExecutorAttsAddClickAndroidViewViewOnClickListener;
    // dirty flags: one bit per observed property of the task, the second word holds the branch flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start with every bit set, but the constructor ends in invalidateAll, which
     * replaces them before any pass runs. This second word only receives branch bits while a pass
     * runs and is cleared at the start of each pass.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills a 64-entry array, slots 0 to 63, with the
     * tagged bound views plus the id-only views listed in sViewsWithIds.
     */
    public ItemManualTaskBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the array slots to the base class in the order its constructor expects. The third
     * argument, 1, is the number of observable local fields, here only the task, which is
     * registered as local field 0.
     */
    private ItemManualTaskBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root card. One argument is null rather than an array slot, so the matching
        // base field holds no view in this layout.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[48]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[38]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[37]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[49]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[25]
            , (android.widget.ImageView) bindings[62]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout) bindings[60]
            , (android.widget.TextView) bindings[57]
            , null
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[58]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.TextView) bindings[56]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[29]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[40]
            , (android.widget.ImageView) bindings[61]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[13]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[33]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[10]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[35]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[12]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[28]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[27]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[50]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[51]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[26]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[32]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[16]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[15]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[34]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[30]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[11]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[59]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[63]
            );
        // Clears the tags that marked bound views for mapBindings, so the tag of each view is free
        // again for other use.
        this.card.setTag(null);
        this.categoryStatusColorView.setTag(null);
        this.closeDateLayout.setTag(null);
        this.closedCount.setTag(null);
        this.comment.setTag(null);
        this.editComment.setTag(null);
        this.exportToExcel.setTag(null);
        this.formCollectionUpdateBtn.setTag(null);
        this.linkedTaskName.setTag(null);
        this.localizedTextView.setTag(null);
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // here, during construction.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.RelativeLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (android.widget.LinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView36 = (android.widget.LinearLayout) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView39 = (android.widget.LinearLayout) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView41 = (android.widget.LinearLayout) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (android.widget.LinearLayout) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (android.widget.LinearLayout) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (android.widget.LinearLayout) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (android.widget.RelativeLayout) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (android.widget.LinearLayout) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView5 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.statusLayout.setTag(null);
        this.supervisorComment.setTag(null);
        this.taskByLocalTime.setTag(null);
        this.taskClose.setTag(null);
        this.taskCloseDate.setTag(null);
        this.taskClosedOpen.setTag(null);
        this.taskCreatedDate.setTag(null);
        this.taskDeadline.setTag(null);
        this.taskDescription.setTag(null);
        this.taskDetails.setTag(null);
        this.taskExecuteStatus.setTag(null);
        this.taskInfo.setTag(null);
        this.taskName.setTag(null);
        this.taskOpen.setTag(null);
        this.taskOverdue.setTag(null);
        this.taskOverdueLabel.setTag(null);
        this.taskQuestions.setTag(null);
        this.taskStatus.setTag(null);
        this.textView2.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view even if setTask is never
        // called; with no task each view gets the defaults from executeBindings.
        invalidateAll();
    }

    /**
     * Forces a full rebind on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 46 (0x400000000000) is present in every mask that executeBindings tests on
                // the first word, so this single bit makes every block run. The second word only
                // holds branch bits, so it is cleared here.
                mDirtyFlags = 0x400000000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Only asks for a pass; the views change when executeBindings runs, not during this call.
        requestRebind();
    }

    /**
     * Reads both words under the same lock that writers use, so a bit set by another thread is not
     * missed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 107, the same id setTask notifies. Any other id leaves the binding
     * untouched and returns false, so a caller can tell this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (107 == variableId) {
            setTask((ru.privitro.wrs.manualTasks.ManualTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the bound task. Passing null unregisters the old task and leaves every view at its
     * default on the next pass.
     */
    @Override
    public void setTask(@Nullable ru.privitro.wrs.manualTasks.ManualTaskViewModel Task) {
        // Registers the new task as observable local field 0, which moves the change listener off
        // any previous task; from then on, its property changes arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Task);
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 107 changed.
        notifyPropertyChanged(107);
        // Schedules the pass that applies the new task to the views.
        super.requestRebind();
    }

    /**
     * Local field 0 is the only observed field; a change from any other id is ignored and returns
     * false, so it causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTask((ru.privitro.wrs.manualTasks.ManualTaskViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the task to one dirty bit, from 0x1 for fieldId 0 up to
     * 0x200000000000 for exemplar. Returning true asks for a rebind, and an id with no branch
     * returns false and changes nothing. Task values that have no branch here, such as commentHint
     * or wasAttemptToCLose, refresh only when bit 0 or bit 46 is set.
     */
    private boolean onChangeTask(ru.privitro.wrs.manualTasks.ManualTaskViewModel Task, int fieldId) {
        // Id 0 means all properties changed; it sets the same bit as setTask, so every block of
        // executeBindings runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 38) { // executor
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 96) { // statusStrokeColor
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 59) { // linkedTask
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 60) { // linkedTaskName
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 73) { // queued
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 24) { // createdDate
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 46) { // finished
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 45) { // finishDate
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 69) { // periodic
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 27) { // deadlineDateColor
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 26) { // deadlineDate
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 9) { // byLocalTimeText
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 91) { // showOverdueCount
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 68) { // overdueResponseCount
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 93) { // showShopName
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 83) { // shopName
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 92) { // showResult
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 77) { // result
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 89) { // showIntegrationDate
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 58) { // integrationFileDate
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 57) { // integrationDateColor
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 112) { // urgent
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 18) { // cleaning
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 87) { // showDownloadFormBtn
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 64) { // name
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 31) { // details
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 30) { // description
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 98) { // statusVisible
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 94) { // status
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 13) { // canStart
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 11) { // canClose
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == 88) { // showForm
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 85) { // showClosed
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == 23) { // commentVisible
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 17) { // childComment
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == 105) { // supervisorCommentVisible
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == 103) { // supervisorComment
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        else if (fieldId == 7) { // authorAttachmentsExist
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        else if (fieldId == 63) { // minAttachmentsText
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        else if (fieldId == 84) { // shouldShowRequiredAttsLabel
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        else if (fieldId == 39) { // executorAttachmentsExist
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        else if (fieldId == 10) { // canAddAttachments
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        else if (fieldId == 80) { // routed
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        else if (fieldId == 21) { // closedCount
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        else if (fieldId == 43) { // exemplar
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        // An unknown property id dirties nothing and requests no rebind.
        return false;
    }

    /**
     * Runs one pass. It takes the dirty bits, reads only the task values whose bits are set, works
     * out visibility and colours, and writes only the views whose mask matches. Bits set by other
     * threads during the pass are left for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copies and clears both words in one locked step, so a change arriving mid-pass sets
        // fresh bits and is not lost when the pass ends.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Reads mTask once, so the whole pass works on one task even if setTask runs meanwhile.
        ru.privitro.wrs.manualTasks.ManualTaskViewModel taskDetailsViewModel = mTask;
        // These defaults are what a null task produces: booleans false, strings null, ints 0. So
        // show-style flags give GONE, negated flags give VISIBLE, texts are cleared and colours
        // become 0.
        boolean taskDetailsViewModelShowShopName = false;
        int taskDetailsViewModelShowShopNameViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelShowResult = false;
        int taskDetailsViewModelShowResultViewVISIBLEViewGONE = 0;
        OnClickListenerImpl taskDetailsViewModelOnQuestionsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 taskDetailsViewModelExecutorAttsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 taskDetailsViewModelAttachmentsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 taskDetailsViewModelInfoClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 taskDetailsViewModelLinkedTaskClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 taskDetailsViewModelOnUpdateFormDataAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 taskDetailsViewModelStartClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 taskDetailsViewModelExportToExcelClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl8 taskDetailsViewModelCloseClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl9 taskDetailsViewModelExecutionStatusClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl10 taskDetailsViewModelExecutorAttsAddClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl9 taskDetailsViewModelExecutorNullTaskDetailsViewModelExecutionStatusClick = null;
        java.lang.String taskDetailsViewModelLinkedTaskTypeName = null;
        java.lang.String taskDetailsViewModelCommentHint = null;
        int taskDetailsViewModelTextStartButton = 0;
        boolean taskDetailsViewModelWasAttemptToCLose = false;
        boolean taskDetailsViewModelWasClosedBySystem = false;
        int taskDetailsViewModelTextFinishButton = 0;
        int taskDetailsViewModelWasAttemptToCLoseWrsAlertColorWrsColorPrimary = 0;
        int taskDetailsViewModelWasClosedBySystemViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelShouldShowRequiredAttsLabel = false;
        int taskDetailsViewModelShouldShowRequiredAttsLabelViewVISIBLEViewGONE = 0;
        java.lang.String taskDetailsViewModelDeadlineDate = null;
        boolean taskDetailsViewModelShowDownloadFormBtn = false;
        int taskDetailsViewModelShowDownloadFormBtnViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelCleaning = false;
        int taskDetailsViewModelCleaningViewGONEViewVISIBLE = 0;
        java.lang.String taskDetailsViewModelSupervisorComment = null;
        java.lang.String taskDetailsViewModelStatus = null;
        boolean taskDetailsViewModelShowOverdueCount = false;
        int taskDetailsViewModelShowOverdueCountViewVISIBLEViewGONE = 0;
        java.lang.String taskDetailsViewModelName = null;
        java.lang.String taskDetailsViewModelChildComment = null;
        boolean taskDetailsViewModelCanStart = false;
        int taskDetailsViewModelCanStartViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelPeriodic = false;
        int taskDetailsViewModelPeriodicViewGONEViewVISIBLE = 0;
        boolean taskDetailsViewModelSupervisorCommentVisible = false;
        int taskDetailsViewModelSupervisorCommentVisibleViewVISIBLEViewGONE = 0;
        java.lang.String taskDetailsViewModelShopName = null;
        boolean taskDetailsViewModelCommentVisible = false;
        int taskDetailsViewModelCommentVisibleViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelCanAddAttachments = false;
        int taskDetailsViewModelCanAddAttachmentsViewVISIBLEViewGONE = 0;
        java.lang.String taskDetailsViewModelCreatedDate = null;
        java.lang.String taskDetailsViewModelDetails = null;
        boolean taskDetailsViewModelDetailsEmpty = false;
        int taskDetailsViewModelDetailsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String taskDetailsViewModelResult = null;
        boolean taskDetailsViewModelExemplar = false;
        int taskDetailsViewModelExemplarViewGONEViewVISIBLE = 0;
        int taskDetailsViewModelIntegrationDateColor = 0;
        java.lang.String taskDetailsViewModelLinkedTaskName = null;
        java.lang.String taskDetailsViewModelFinishDate = null;
        java.lang.String taskDetailsViewModelDescription = null;
        boolean taskDetailsViewModelDescriptionEmpty = false;
        int taskDetailsViewModelDescriptionEmptyViewGONEViewVISIBLE = 0;
        boolean taskDetailsViewModelShowIntegrationDate = false;
        int taskDetailsViewModelShowIntegrationDateViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelCanClose = false;
        int taskDetailsViewModelCanCloseViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelShowClosed = false;
        int taskDetailsViewModelShowClosedViewVISIBLEViewGONE = 0;
        java.lang.String taskDetailsViewModelIntegrationFileDate = null;
        boolean taskDetailsViewModelStatusVisible = false;
        int taskDetailsViewModelStatusVisibleViewVISIBLEViewGONE = 0;
        java.lang.String taskDetailsViewModelMinAttachmentsText = null;
        boolean taskDetailsViewModelLinkedTask = false;
        int taskDetailsViewModelLinkedTaskViewVISIBLEViewGONE = 0;
        java.lang.String taskDetailsViewModelClosedCount = null;
        boolean taskDetailsViewModelUrgent = false;
        int taskDetailsViewModelUrgentViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelFinished = false;
        int taskDetailsViewModelFinishedViewVISIBLEViewGONE = 0;
        int taskDetailsViewModelStatusStrokeColor = 0;
        boolean taskDetailsViewModelAuthorAttachmentsExist = false;
        int taskDetailsViewModelAuthorAttachmentsExistViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelExecutorAttachmentsExist = false;
        int taskDetailsViewModelExecutorAttachmentsExistViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelExecutor = false;
        int taskDetailsViewModelExecutorViewVISIBLEViewGONE = 0;
        int taskDetailsViewModelExecutorViewGONEViewVISIBLE = 0;
        int taskDetailsViewModelByLocalTimeText = 0;
        java.lang.String taskDetailsViewModelOverdueResponseCount = null;
        boolean taskDetailsViewModelShowForm = false;
        int taskDetailsViewModelShowFormViewVISIBLEViewGONE = 0;
        boolean taskDetailsViewModelQueued = false;
        int taskDetailsViewModelQueuedViewVISIBLEViewGONE = 0;
        int taskDetailsViewModelDeadlineDateColor = 0;
        boolean taskDetailsViewModelRouted = false;
        boolean taskDetailsViewModelPeriodicBooleanTrueTaskDetailsViewModelRouted = false;
        int taskDetailsViewModelPeriodicBooleanTrueTaskDetailsViewModelRoutedViewGONEViewVISIBLE = 0;

        // Mask 0x7fffffffffff covers bits 0 to 46, every property bit plus the full-invalidate
        // bit, so this skips all reads when only branch bits remain.
        if ((dirtyFlags & 0x7fffffffffffL) != 0) {


                // Trace for mask 0x400000008001: it runs after invalidateAll (bit 46), setTask or
                // fieldId 0 (bit 0), or a showShopName change (fieldId 93, bit 0x8000); any other
                // single change skips it.
                if ((dirtyFlags & 0x400000008001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.showShopName
                            taskDetailsViewModelShowShopName = taskDetailsViewModel.isShowShopName();
                        }
                    // Repeats the outer mask, so it is true whenever reached; it records in the
                    // second word which side of the condition was taken.
                    if((dirtyFlags & 0x400000008001L) != 0) {
                        if(taskDetailsViewModelShowShopName) {
                                dirtyFlags_1 |= 0x4000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x2000000L;
                        }
                    }
                    // read taskDetailsViewModel.showShopName ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShowShopNameViewVISIBLEViewGONE = ((taskDetailsViewModelShowShopName) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x400000020001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.showResult
                            taskDetailsViewModelShowResult = taskDetailsViewModel.isShowResult();
                        }
                    if((dirtyFlags & 0x400000020001L) != 0) {
                        if(taskDetailsViewModelShowResult) {
                                dirtyFlags_1 |= 0x100L;
                        }
                        else {
                                dirtyFlags_1 |= 0x80L;
                        }
                    }
                    // read taskDetailsViewModel.showResult ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShowResultViewVISIBLEViewGONE = ((taskDetailsViewModelShowResult) ? (View.VISIBLE) : (View.GONE));
                }
                // Bit 0 or 46 only. The listeners and values read here are refreshed when the task
                // is replaced or fully invalidated, never by a single property id. Each listener
                // is created once and then rebound to the task through setValue.
                if ((dirtyFlags & 0x400000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel::onQuestionsClick
                            taskDetailsViewModelOnQuestionsClickAndroidViewViewOnClickListener = (((mTaskOnQuestionsClickAndroidViewViewOnClickListener == null) ? (mTaskOnQuestionsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mTaskOnQuestionsClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel.linkedTaskTypeName
                            taskDetailsViewModelLinkedTaskTypeName = taskDetailsViewModel.getLinkedTaskTypeName();
                            // read taskDetailsViewModel::executorAttsClick
                            taskDetailsViewModelExecutorAttsClickAndroidViewViewOnClickListener = (((mTaskExecutorAttsClickAndroidViewViewOnClickListener == null) ? (mTaskExecutorAttsClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : (mTaskExecutorAttsClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel::attachmentsClick
                            taskDetailsViewModelAttachmentsClickAndroidViewViewOnClickListener = (((mTaskAttachmentsClickAndroidViewViewOnClickListener == null) ? (mTaskAttachmentsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : (mTaskAttachmentsClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel.commentHint()
                            taskDetailsViewModelCommentHint = taskDetailsViewModel.commentHint();
                            // read taskDetailsViewModel::infoClick
                            taskDetailsViewModelInfoClickAndroidViewViewOnClickListener = (((mTaskInfoClickAndroidViewViewOnClickListener == null) ? (mTaskInfoClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : (mTaskInfoClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel::linkedTaskClick
                            taskDetailsViewModelLinkedTaskClickAndroidViewViewOnClickListener = (((mTaskLinkedTaskClickAndroidViewViewOnClickListener == null) ? (mTaskLinkedTaskClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : (mTaskLinkedTaskClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel.textStartButton()
                            taskDetailsViewModelTextStartButton = taskDetailsViewModel.textStartButton();
                            // read taskDetailsViewModel.wasAttemptToCLose
                            taskDetailsViewModelWasAttemptToCLose = taskDetailsViewModel.isWasAttemptToCLose();
                            // read taskDetailsViewModel::onUpdateFormData
                            taskDetailsViewModelOnUpdateFormDataAndroidViewViewOnClickListener = (((mTaskOnUpdateFormDataAndroidViewViewOnClickListener == null) ? (mTaskOnUpdateFormDataAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : (mTaskOnUpdateFormDataAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel::startClick
                            taskDetailsViewModelStartClickAndroidViewViewOnClickListener = (((mTaskStartClickAndroidViewViewOnClickListener == null) ? (mTaskStartClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : (mTaskStartClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel::exportToExcelClick
                            taskDetailsViewModelExportToExcelClickAndroidViewViewOnClickListener = (((mTaskExportToExcelClickAndroidViewViewOnClickListener == null) ? (mTaskExportToExcelClickAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : (mTaskExportToExcelClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel::closeClick
                            taskDetailsViewModelCloseClickAndroidViewViewOnClickListener = (((mTaskCloseClickAndroidViewViewOnClickListener == null) ? (mTaskCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : (mTaskCloseClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel.wasClosedBySystem
                            taskDetailsViewModelWasClosedBySystem = taskDetailsViewModel.isWasClosedBySystem();
                            // read taskDetailsViewModel.textFinishButton()
                            taskDetailsViewModelTextFinishButton = taskDetailsViewModel.textFinishButton();
                            // read taskDetailsViewModel::executionStatusClick
                            taskDetailsViewModelExecutionStatusClickAndroidViewViewOnClickListener = (((mTaskExecutionStatusClickAndroidViewViewOnClickListener == null) ? (mTaskExecutionStatusClickAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : (mTaskExecutionStatusClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                            // read taskDetailsViewModel::executorAttsAddClick
                            taskDetailsViewModelExecutorAttsAddClickAndroidViewViewOnClickListener = (((mTaskExecutorAttsAddClickAndroidViewViewOnClickListener == null) ? (mTaskExecutorAttsAddClickAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : (mTaskExecutorAttsAddClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                        }
                    // Records the branch taken for wasAttemptToCLose in high bits of the first
                    // word.
                    if((dirtyFlags & 0x400000000001L) != 0) {
                        if(taskDetailsViewModelWasAttemptToCLose) {
                                dirtyFlags |= 0x400000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000000L;
                        }
                    }
                    // Records the branch taken for wasClosedBySystem in the second word.
                    if((dirtyFlags & 0x400000000001L) != 0) {
                        if(taskDetailsViewModelWasClosedBySystem) {
                                dirtyFlags_1 |= 0x400L;
                        }
                        else {
                                dirtyFlags_1 |= 0x200L;
                        }
                    }
                    // read taskDetailsViewModel.wasAttemptToCLose ? @color/wrs_alert_color : @color/wrs_color_primary
                    taskDetailsViewModelWasAttemptToCLoseWrsAlertColorWrsColorPrimary = getColorFromResource(mboundView42, ((taskDetailsViewModelWasAttemptToCLose) ? (R.color.wrs_alert_color) : (R.color.wrs_color_primary)));
                    // read taskDetailsViewModel.wasClosedBySystem ? View.VISIBLE : View.GONE
                    taskDetailsViewModelWasClosedBySystemViewVISIBLEViewGONE = ((taskDetailsViewModelWasClosedBySystem) ? (View.VISIBLE) : (View.GONE));
                }
                // Besides bits 0 and 46, bit 0x10000000000 (shouldShowRequiredAttsLabel) re-runs
                // this block.
                if ((dirtyFlags & 0x410000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.shouldShowRequiredAttsLabel
                            taskDetailsViewModelShouldShowRequiredAttsLabel = taskDetailsViewModel.isShouldShowRequiredAttsLabel();
                        }
                    if((dirtyFlags & 0x410000000001L) != 0) {
                        if(taskDetailsViewModelShouldShowRequiredAttsLabel) {
                                dirtyFlags_1 |= 0x1L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000000000L;
                        }
                    }
                    // read taskDetailsViewModel.shouldShowRequiredAttsLabel ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShouldShowRequiredAttsLabelViewVISIBLEViewGONE = ((taskDetailsViewModelShouldShowRequiredAttsLabel) ? (View.VISIBLE) : (View.GONE));
                }
                // Plain string reads such as this one have no derived values; they only need the
                // task to be non-null.
                if ((dirtyFlags & 0x400000000801L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.deadlineDate
                            taskDetailsViewModelDeadlineDate = taskDetailsViewModel.getDeadlineDate();
                        }
                }
                // Drives formCollectionUpdateBtn: VISIBLE only while showDownloadFormBtn is true.
                if ((dirtyFlags & 0x400001000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.showDownloadFormBtn
                            taskDetailsViewModelShowDownloadFormBtn = taskDetailsViewModel.isShowDownloadFormBtn();
                        }
                    if((dirtyFlags & 0x400001000001L) != 0) {
                        if(taskDetailsViewModelShowDownloadFormBtn) {
                                dirtyFlags_1 |= 0x400000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x200000000L;
                        }
                    }
                    // read taskDetailsViewModel.showDownloadFormBtn ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShowDownloadFormBtnViewVISIBLEViewGONE = ((taskDetailsViewModelShowDownloadFormBtn) ? (View.VISIBLE) : (View.GONE));
                }
                // Inverted: cleaning true hides taskInfo, and cleaning false or a null task shows
                // it.
                if ((dirtyFlags & 0x400000800001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.cleaning
                            taskDetailsViewModelCleaning = taskDetailsViewModel.isCleaning();
                        }
                    if((dirtyFlags & 0x400000800001L) != 0) {
                        if(taskDetailsViewModelCleaning) {
                                dirtyFlags_1 |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x80000000000L;
                        }
                    }
                    // read taskDetailsViewModel.cleaning ? View.GONE : View.VISIBLE
                    taskDetailsViewModelCleaningViewGONEViewVISIBLE = ((taskDetailsViewModelCleaning) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x402000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.supervisorComment
                            taskDetailsViewModelSupervisorComment = taskDetailsViewModel.getSupervisorComment();
                        }
                }
                if ((dirtyFlags & 0x400020000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.status
                            taskDetailsViewModelStatus = taskDetailsViewModel.getStatus();
                        }
                }
                if ((dirtyFlags & 0x400000002001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.showOverdueCount
                            taskDetailsViewModelShowOverdueCount = taskDetailsViewModel.isShowOverdueCount();
                        }
                    if((dirtyFlags & 0x400000002001L) != 0) {
                        if(taskDetailsViewModelShowOverdueCount) {
                                dirtyFlags_1 |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x2000000000L;
                        }
                    }
                    // read taskDetailsViewModel.showOverdueCount ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShowOverdueCountViewVISIBLEViewGONE = ((taskDetailsViewModelShowOverdueCount) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x400002000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.name
                            taskDetailsViewModelName = taskDetailsViewModel.getName();
                        }
                }
                if ((dirtyFlags & 0x400800000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.childComment
                            taskDetailsViewModelChildComment = taskDetailsViewModel.getChildComment();
                        }
                }
                // Drives taskOpen: VISIBLE only while canStart is true.
                if ((dirtyFlags & 0x400040000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.canStart
                            taskDetailsViewModelCanStart = taskDetailsViewModel.isCanStart();
                        }
                    if((dirtyFlags & 0x400040000001L) != 0) {
                        if(taskDetailsViewModelCanStart) {
                                dirtyFlags_1 |= 0x100000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x80000000L;
                        }
                    }
                    // read taskDetailsViewModel.canStart ? View.VISIBLE : View.GONE
                    taskDetailsViewModelCanStartViewVISIBLEViewGONE = ((taskDetailsViewModelCanStart) ? (View.VISIBLE) : (View.GONE));
                }
                // The wider mask adds routed's bit 0x80000000000, because mboundView47 needs
                // periodic even when only routed changed.
                if ((dirtyFlags & 0x480000000201L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.periodic
                            taskDetailsViewModelPeriodic = taskDetailsViewModel.isPeriodic();
                        }
                    // Narrower than the outer mask; when only routed changed, this branch bit is
                    // skipped.
                    if((dirtyFlags & 0x400000000201L) != 0) {
                        if(taskDetailsViewModelPeriodic) {
                                dirtyFlags |= 0x4000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000L;
                        }
                    }
                    // On the non-periodic side this sets second-word bit 0x20, which is the only
                    // thing that lets routed be read further down.
                    if((dirtyFlags & 0x480000000201L) != 0) {
                        if(taskDetailsViewModelPeriodic) {
                                dirtyFlags_1 |= 0x40L;
                        }
                        else {
                                dirtyFlags_1 |= 0x20L;
                        }
                    }
                    // Computes the periodic visibility only when periodic itself or the task
                    // changed, matching the mask of the block that applies it to exportToExcel and
                    // textView2.
                    if ((dirtyFlags & 0x400000000201L) != 0) {
                        // read taskDetailsViewModel.periodic ? View.GONE : View.VISIBLE
                        taskDetailsViewModelPeriodicViewGONEViewVISIBLE = ((taskDetailsViewModelPeriodic) ? (View.GONE) : (View.VISIBLE));
                    }
                }
                if ((dirtyFlags & 0x401000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.supervisorCommentVisible
                            taskDetailsViewModelSupervisorCommentVisible = taskDetailsViewModel.isSupervisorCommentVisible();
                        }
                    if((dirtyFlags & 0x401000000001L) != 0) {
                        if(taskDetailsViewModelSupervisorCommentVisible) {
                                dirtyFlags_1 |= 0x10L;
                        }
                        else {
                                dirtyFlags_1 |= 0x8L;
                        }
                    }
                    // read taskDetailsViewModel.supervisorCommentVisible ? View.VISIBLE : View.GONE
                    taskDetailsViewModelSupervisorCommentVisibleViewVISIBLEViewGONE = ((taskDetailsViewModelSupervisorCommentVisible) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x400000010001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.shopName
                            taskDetailsViewModelShopName = taskDetailsViewModel.getShopName();
                        }
                }
                if ((dirtyFlags & 0x400400000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.commentVisible
                            taskDetailsViewModelCommentVisible = taskDetailsViewModel.isCommentVisible();
                        }
                    if((dirtyFlags & 0x400400000001L) != 0) {
                        if(taskDetailsViewModelCommentVisible) {
                                dirtyFlags_1 |= 0x4000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x2000L;
                        }
                    }
                    // read taskDetailsViewModel.commentVisible ? View.VISIBLE : View.GONE
                    taskDetailsViewModelCommentVisibleViewVISIBLEViewGONE = ((taskDetailsViewModelCommentVisible) ? (View.VISIBLE) : (View.GONE));
                }
                // Records the canAddAttachments branch in high bits of the first word and derives
                // the visibility of the add control.
                if ((dirtyFlags & 0x440000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.canAddAttachments
                            taskDetailsViewModelCanAddAttachments = taskDetailsViewModel.isCanAddAttachments();
                        }
                    if((dirtyFlags & 0x440000000001L) != 0) {
                        if(taskDetailsViewModelCanAddAttachments) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                    }
                    // read taskDetailsViewModel.canAddAttachments ? View.VISIBLE : View.GONE
                    taskDetailsViewModelCanAddAttachmentsViewVISIBLEViewGONE = ((taskDetailsViewModelCanAddAttachments) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x400000000041L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.createdDate
                            taskDetailsViewModelCreatedDate = taskDetailsViewModel.getCreatedDate();
                        }
                }
                // Details drives both the text and the visibility of taskDetails.
                if ((dirtyFlags & 0x400004000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.details
                            taskDetailsViewModelDetails = taskDetailsViewModel.getDetails();
                        }
                        // A null details string leaves the empty flag false, so taskDetails stays
                        // VISIBLE with null text; only a non-null empty string hides it.
                        if (taskDetailsViewModelDetails != null) {
                            // read taskDetailsViewModel.details.isEmpty()
                            taskDetailsViewModelDetailsEmpty = taskDetailsViewModelDetails.isEmpty();
                        }
                    if((dirtyFlags & 0x400004000001L) != 0) {
                        if(taskDetailsViewModelDetailsEmpty) {
                                dirtyFlags |= 0x10000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000000L;
                        }
                    }
                    // read taskDetailsViewModel.details.isEmpty() ? View.GONE : View.VISIBLE
                    taskDetailsViewModelDetailsEmptyViewGONEViewVISIBLE = ((taskDetailsViewModelDetailsEmpty) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x400000040001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.result
                            taskDetailsViewModelResult = taskDetailsViewModel.getResult();
                        }
                }
                // Inverted: an exemplar task hides taskExecuteStatus.
                if ((dirtyFlags & 0x600000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.exemplar
                            taskDetailsViewModelExemplar = taskDetailsViewModel.isExemplar();
                        }
                    if((dirtyFlags & 0x600000000001L) != 0) {
                        if(taskDetailsViewModelExemplar) {
                                dirtyFlags_1 |= 0x10000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x8000L;
                        }
                    }
                    // read taskDetailsViewModel.exemplar ? View.GONE : View.VISIBLE
                    taskDetailsViewModelExemplarViewGONEViewVISIBLE = ((taskDetailsViewModelExemplar) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x400000200001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.integrationDateColor
                            taskDetailsViewModelIntegrationDateColor = taskDetailsViewModel.getIntegrationDateColor();
                        }
                }
                if ((dirtyFlags & 0x400000000011L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.linkedTaskName
                            taskDetailsViewModelLinkedTaskName = taskDetailsViewModel.getLinkedTaskName();
                        }
                }
                if ((dirtyFlags & 0x400000000101L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.finishDate
                            taskDetailsViewModelFinishDate = taskDetailsViewModel.getFinishDate();
                        }
                }
                // Same rule as details: null keeps taskDescription VISIBLE, and only an empty
                // string hides it.
                if ((dirtyFlags & 0x400008000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.description
                            taskDetailsViewModelDescription = taskDetailsViewModel.getDescription();
                        }
                        if (taskDetailsViewModelDescription != null) {
                            // read taskDetailsViewModel.description.isEmpty()
                            taskDetailsViewModelDescriptionEmpty = taskDetailsViewModelDescription.isEmpty();
                        }
                    if((dirtyFlags & 0x400008000001L) != 0) {
                        if(taskDetailsViewModelDescriptionEmpty) {
                                dirtyFlags_1 |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x800000000L;
                        }
                    }
                    // read taskDetailsViewModel.description.isEmpty() ? View.GONE : View.VISIBLE
                    taskDetailsViewModelDescriptionEmptyViewGONEViewVISIBLE = ((taskDetailsViewModelDescriptionEmpty) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x400000080001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.showIntegrationDate
                            taskDetailsViewModelShowIntegrationDate = taskDetailsViewModel.isShowIntegrationDate();
                        }
                    if((dirtyFlags & 0x400000080001L) != 0) {
                        if(taskDetailsViewModelShowIntegrationDate) {
                                dirtyFlags |= 0x1000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000000L;
                        }
                    }
                    // read taskDetailsViewModel.showIntegrationDate ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShowIntegrationDateViewVISIBLEViewGONE = ((taskDetailsViewModelShowIntegrationDate) ? (View.VISIBLE) : (View.GONE));
                }
                // Drives taskClose: VISIBLE only while canClose is true.
                if ((dirtyFlags & 0x400080000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.canClose
                            taskDetailsViewModelCanClose = taskDetailsViewModel.isCanClose();
                        }
                    if((dirtyFlags & 0x400080000001L) != 0) {
                        if(taskDetailsViewModelCanClose) {
                                dirtyFlags_1 |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x200000000000L;
                        }
                    }
                    // read taskDetailsViewModel.canClose ? View.VISIBLE : View.GONE
                    taskDetailsViewModelCanCloseViewVISIBLEViewGONE = ((taskDetailsViewModelCanClose) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x400200000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.showClosed
                            taskDetailsViewModelShowClosed = taskDetailsViewModel.isShowClosed();
                        }
                    if((dirtyFlags & 0x400200000001L) != 0) {
                        if(taskDetailsViewModelShowClosed) {
                                dirtyFlags_1 |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x20000000000L;
                        }
                    }
                    // read taskDetailsViewModel.showClosed ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShowClosedViewVISIBLEViewGONE = ((taskDetailsViewModelShowClosed) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x400000100001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.integrationFileDate
                            taskDetailsViewModelIntegrationFileDate = taskDetailsViewModel.getIntegrationFileDate();
                        }
                }
                if ((dirtyFlags & 0x400010000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.statusVisible
                            taskDetailsViewModelStatusVisible = taskDetailsViewModel.getStatusVisible();
                        }
                    if((dirtyFlags & 0x400010000001L) != 0) {
                        if(taskDetailsViewModelStatusVisible) {
                                dirtyFlags_1 |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x8000000000L;
                        }
                    }
                    // read taskDetailsViewModel.statusVisible ? View.VISIBLE : View.GONE
                    taskDetailsViewModelStatusVisibleViewVISIBLEViewGONE = ((taskDetailsViewModelStatusVisible) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x408000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.minAttachmentsText
                            taskDetailsViewModelMinAttachmentsText = taskDetailsViewModel.getMinAttachmentsText();
                        }
                }
                // Bit 0x8 (linkedTask) re-runs only this block and the visibility of mboundView3;
                // the name and type text have separate bits.
                if ((dirtyFlags & 0x400000000009L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.linkedTask
                            taskDetailsViewModelLinkedTask = taskDetailsViewModel.isLinkedTask();
                        }
                    if((dirtyFlags & 0x400000000009L) != 0) {
                        if(taskDetailsViewModelLinkedTask) {
                                dirtyFlags |= 0x40000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000000L;
                        }
                    }
                    // read taskDetailsViewModel.linkedTask ? View.VISIBLE : View.GONE
                    taskDetailsViewModelLinkedTaskViewVISIBLEViewGONE = ((taskDetailsViewModelLinkedTask) ? (View.VISIBLE) : (View.GONE));
                }
                // Mask 0x500000000001 pairs closedCount's bit with bits 0 and 46.
                if ((dirtyFlags & 0x500000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.closedCount
                            taskDetailsViewModelClosedCount = taskDetailsViewModel.getClosedCount();
                        }
                }
                if ((dirtyFlags & 0x400000400001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.urgent
                            taskDetailsViewModelUrgent = taskDetailsViewModel.isUrgent();
                        }
                    if((dirtyFlags & 0x400000400001L) != 0) {
                        if(taskDetailsViewModelUrgent) {
                                dirtyFlags |= 0x4000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000000L;
                        }
                    }
                    // read taskDetailsViewModel.urgent ? View.VISIBLE : View.GONE
                    taskDetailsViewModelUrgentViewVISIBLEViewGONE = ((taskDetailsViewModelUrgent) ? (View.VISIBLE) : (View.GONE));
                }
                // Drives closeDateLayout: VISIBLE only once the task reports finished.
                if ((dirtyFlags & 0x400000000081L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.finished
                            taskDetailsViewModelFinished = taskDetailsViewModel.isFinished();
                        }
                    if((dirtyFlags & 0x400000000081L) != 0) {
                        if(taskDetailsViewModelFinished) {
                                dirtyFlags_1 |= 0x10000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x8000000L;
                        }
                    }
                    // read taskDetailsViewModel.finished ? View.VISIBLE : View.GONE
                    taskDetailsViewModelFinishedViewVISIBLEViewGONE = ((taskDetailsViewModelFinished) ? (View.VISIBLE) : (View.GONE));
                }
                // With no task the colour stays 0, which becomes a fully transparent background.
                if ((dirtyFlags & 0x400000000005L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.statusStrokeColor
                            taskDetailsViewModelStatusStrokeColor = taskDetailsViewModel.getStatusStrokeColor();
                        }
                }
                if ((dirtyFlags & 0x404000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.authorAttachmentsExist
                            taskDetailsViewModelAuthorAttachmentsExist = taskDetailsViewModel.isAuthorAttachmentsExist();
                        }
                    if((dirtyFlags & 0x404000000001L) != 0) {
                        if(taskDetailsViewModelAuthorAttachmentsExist) {
                                dirtyFlags_1 |= 0x40000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x20000L;
                        }
                    }
                    // read taskDetailsViewModel.authorAttachmentsExist ? View.VISIBLE : View.GONE
                    taskDetailsViewModelAuthorAttachmentsExistViewVISIBLEViewGONE = ((taskDetailsViewModelAuthorAttachmentsExist) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x420000000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.executorAttachmentsExist
                            taskDetailsViewModelExecutorAttachmentsExist = taskDetailsViewModel.isExecutorAttachmentsExist();
                        }
                    if((dirtyFlags & 0x420000000001L) != 0) {
                        if(taskDetailsViewModelExecutorAttachmentsExist) {
                                dirtyFlags_1 |= 0x1000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x800000L;
                        }
                    }
                    // read taskDetailsViewModel.executorAttachmentsExist ? View.VISIBLE : View.GONE
                    taskDetailsViewModelExecutorAttachmentsExistViewVISIBLEViewGONE = ((taskDetailsViewModelExecutorAttachmentsExist) ? (View.VISIBLE) : (View.GONE));
                }
                // One read feeds three things: the visibility pair for executor-only and
                // non-executor views, and the choice of card click listener further down.
                if ((dirtyFlags & 0x400000000003L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.executor
                            taskDetailsViewModelExecutor = taskDetailsViewModel.isExecutor();
                        }
                    if((dirtyFlags & 0x400000000003L) != 0) {
                        // An executor sets branch bits 0x4, 0x100000 and 0x400000 in the second
                        // word; a non-executor sets 0x2, 0x80000 and 0x200000, and 0x80000
                        // triggers the listener re-read below.
                        if(taskDetailsViewModelExecutor) {
                                dirtyFlags_1 |= 0x4L;
                                dirtyFlags_1 |= 0x100000L;
                                dirtyFlags_1 |= 0x400000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x2L;
                                dirtyFlags_1 |= 0x80000L;
                                dirtyFlags_1 |= 0x200000L;
                        }
                    }
                    // read taskDetailsViewModel.executor ? View.VISIBLE : View.GONE
                    taskDetailsViewModelExecutorViewVISIBLEViewGONE = ((taskDetailsViewModelExecutor) ? (View.VISIBLE) : (View.GONE));
                    // read taskDetailsViewModel.executor ? View.GONE : View.VISIBLE
                    taskDetailsViewModelExecutorViewGONEViewVISIBLE = ((taskDetailsViewModelExecutor) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x400000001001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.byLocalTimeText
                            taskDetailsViewModelByLocalTimeText = taskDetailsViewModel.getByLocalTimeText();
                        }
                }
                if ((dirtyFlags & 0x400000004001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.overdueResponseCount
                            taskDetailsViewModelOverdueResponseCount = taskDetailsViewModel.getOverdueResponseCount();
                        }
                }
                // Drives taskQuestions: VISIBLE only while showForm is true.
                if ((dirtyFlags & 0x400100000001L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.showForm
                            taskDetailsViewModelShowForm = taskDetailsViewModel.isShowForm();
                        }
                    if((dirtyFlags & 0x400100000001L) != 0) {
                        if(taskDetailsViewModelShowForm) {
                                dirtyFlags |= 0x100000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000000L;
                        }
                    }
                    // read taskDetailsViewModel.showForm ? View.VISIBLE : View.GONE
                    taskDetailsViewModelShowFormViewVISIBLEViewGONE = ((taskDetailsViewModelShowForm) ? (View.VISIBLE) : (View.GONE));
                }
                // Drives mboundView6: VISIBLE only while the task is queued.
                if ((dirtyFlags & 0x400000000021L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.queued
                            taskDetailsViewModelQueued = taskDetailsViewModel.getQueued();
                        }
                    if((dirtyFlags & 0x400000000021L) != 0) {
                        if(taskDetailsViewModelQueued) {
                                dirtyFlags_1 |= 0x1000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x800L;
                        }
                    }
                    // read taskDetailsViewModel.queued ? View.VISIBLE : View.GONE
                    taskDetailsViewModelQueuedViewVISIBLEViewGONE = ((taskDetailsViewModelQueued) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x400000000401L) != 0) {
                        if (taskDetailsViewModel != null) {
                            // read taskDetailsViewModel.deadlineDateColor
                            taskDetailsViewModelDeadlineDateColor = taskDetailsViewModel.getDeadlineDateColor();
                        }
                }
        }
        // routed is only read when the task is not periodic
        if ((dirtyFlags_1 & 0x20L) != 0) {

                // When the task is periodic this read is skipped and routed stays false, which is
                // harmless because periodic alone decides the result.
                if (taskDetailsViewModel != null) {
                    // read taskDetailsViewModel.routed
                    taskDetailsViewModelRouted = taskDetailsViewModel.isRouted();
                }
        }
        // Bit 0x80000 is set only on the non-executor branch. When only executor changed, the task
        // block did not run, so the listener local would still be null; this re-reads it so
        // mboundView1 can get a working click handler.
        if ((dirtyFlags_1 & 0x80000L) != 0) {

                if (taskDetailsViewModel != null) {
                    // read taskDetailsViewModel::executionStatusClick
                    taskDetailsViewModelExecutionStatusClickAndroidViewViewOnClickListener = (((mTaskExecutionStatusClickAndroidViewViewOnClickListener == null) ? (mTaskExecutionStatusClickAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : (mTaskExecutionStatusClickAndroidViewViewOnClickListener)).setValue(taskDetailsViewModel));
                }
        }

        // Trace: periodic false and routed true gives true, so mboundView47 is GONE; periodic
        // false and routed false gives VISIBLE; periodic true gives GONE whatever routed is.
        if ((dirtyFlags & 0x480000000201L) != 0) {

                // read taskDetailsViewModel.periodic ? true : taskDetailsViewModel.routed
                taskDetailsViewModelPeriodicBooleanTrueTaskDetailsViewModelRouted = ((taskDetailsViewModelPeriodic) ? (true) : (taskDetailsViewModelRouted));
                // read (taskDetailsViewModel.periodic ? true : taskDetailsViewModel.routed) ? View.GONE : View.VISIBLE
                taskDetailsViewModelPeriodicBooleanTrueTaskDetailsViewModelRoutedViewGONEViewVISIBLE = ((taskDetailsViewModelPeriodicBooleanTrueTaskDetailsViewModelRouted) ? (View.GONE) : (View.VISIBLE));
        }
        // only a non-executor can open the execution status by tapping the card
        if ((dirtyFlags & 0x400000000003L) != 0) {

                // read taskDetailsViewModel.executor ? null : taskDetailsViewModel::executionStatusClick
                taskDetailsViewModelExecutorNullTaskDetailsViewModelExecutionStatusClick = ((taskDetailsViewModelExecutor) ? (null) : (taskDetailsViewModelExecutionStatusClickAndroidViewViewOnClickListener));
        }
        // batch finished
        if ((dirtyFlags & 0x400000000005L) != 0) {

            // Turns the stroke colour int into a ColorDrawable background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.categoryStatusColorView, androidx.databinding.adapters.Converters.convertColorToDrawable(taskDetailsViewModelStatusStrokeColor));
        }
        if ((dirtyFlags & 0x400000000081L) != 0) {

            // The close-date row follows finished; its text, taskCloseDate, is set separately from
            // finishDate.
            this.closeDateLayout.setVisibility(taskDetailsViewModelFinishedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x500000000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closedCount, taskDetailsViewModelClosedCount);
        }
        if ((dirtyFlags & 0x400800000001L) != 0) {

            // The read-only comment and the editable one get the same childComment, so both update
            // together on that property's bit.
            this.comment.setHtmlText(taskDetailsViewModelChildComment);
            this.editComment.setHtmlText(taskDetailsViewModelChildComment);
        }
        // Bits 0 and 46 only: click handlers and task-level values are re-applied when the task is
        // replaced or fully invalidated. With a null task every listener here is null, so taps do
        // nothing.
        if ((dirtyFlags & 0x400000000001L) != 0) {

            this.editComment.setHint(taskDetailsViewModelCommentHint);
            this.exportToExcel.setOnClickListener(taskDetailsViewModelExportToExcelClickAndroidViewViewOnClickListener);
            this.formCollectionUpdateBtn.setOnClickListener(taskDetailsViewModelOnUpdateFormDataAndroidViewViewOnClickListener);
            // The linked-task row takes its click here and its visibility from the linkedTask
            // block.
            this.mboundView3.setOnClickListener(taskDetailsViewModelLinkedTaskClickAndroidViewViewOnClickListener);
            this.mboundView41.setOnClickListener(taskDetailsViewModelAttachmentsClickAndroidViewViewOnClickListener);
            // Colour of the required-attachments label, switched by wasAttemptToCLose.
            this.mboundView42.setTextColor(taskDetailsViewModelWasAttemptToCLoseWrsAlertColorWrsColorPrimary);
            this.mboundView43.setOnClickListener(taskDetailsViewModelExecutorAttsClickAndroidViewViewOnClickListener);
            this.mboundView45.setOnClickListener(taskDetailsViewModelExecutorAttsAddClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, taskDetailsViewModelLinkedTaskTypeName);
            this.mboundView7.setVisibility(taskDetailsViewModelWasClosedBySystemViewVISIBLEViewGONE);
            this.taskClose.setOnClickListener(taskDetailsViewModelCloseClickAndroidViewViewOnClickListener);
            // Passes an int, so the button treats it as a resource id for its label rather than as
            // literal text.
            this.taskClose.setText(taskDetailsViewModelTextFinishButton);
            // taskClosedOpen and taskQuestions share one listener, so both call onQuestionsClick.
            this.taskClosedOpen.setOnClickListener(taskDetailsViewModelOnQuestionsClickAndroidViewViewOnClickListener);
            // taskExecuteStatus always gets this listener, while the card row mboundView1 gets it
            // only for a non-executor.
            this.taskExecuteStatus.setOnClickListener(taskDetailsViewModelExecutionStatusClickAndroidViewViewOnClickListener);
            this.taskInfo.setOnClickListener(taskDetailsViewModelInfoClickAndroidViewViewOnClickListener);
            this.taskOpen.setOnClickListener(taskDetailsViewModelStartClickAndroidViewViewOnClickListener);
            this.taskOpen.setText(taskDetailsViewModelTextStartButton);
            this.taskQuestions.setOnClickListener(taskDetailsViewModelOnQuestionsClickAndroidViewViewOnClickListener);
        }
        // A periodic task hides both exportToExcel and textView2 together.
        if ((dirtyFlags & 0x400000000201L) != 0) {

            this.exportToExcel.setVisibility(taskDetailsViewModelPeriodicViewGONEViewVISIBLE);
            this.textView2.setVisibility(taskDetailsViewModelPeriodicViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x400001000001L) != 0) {

            this.formCollectionUpdateBtn.setVisibility(taskDetailsViewModelShowDownloadFormBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000000011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkedTaskName, taskDetailsViewModelLinkedTaskName);
        }
        if ((dirtyFlags & 0x400000400001L) != 0) {

            this.localizedTextView.setVisibility(taskDetailsViewModelUrgentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000000003L) != 0) {

            // Null for an executor, so the card row ignores taps; for other users it opens the
            // execution status.
            this.mboundView1.setOnClickListener(taskDetailsViewModelExecutorNullTaskDetailsViewModelExecutionStatusClick);
            this.mboundView31.setVisibility(taskDetailsViewModelExecutorViewVISIBLEViewGONE);
            this.mboundView44.setVisibility(taskDetailsViewModelExecutorViewVISIBLEViewGONE);
            this.mboundView46.setVisibility(taskDetailsViewModelExecutorViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x400000002001L) != 0) {

            this.mboundView14.setVisibility(taskDetailsViewModelShowOverdueCountViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000008001L) != 0) {

            this.mboundView17.setVisibility(taskDetailsViewModelShowShopNameViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000010001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, taskDetailsViewModelShopName);
        }
        if ((dirtyFlags & 0x400000020001L) != 0) {

            this.mboundView19.setVisibility(taskDetailsViewModelShowResultViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000040001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, taskDetailsViewModelResult);
        }
        if ((dirtyFlags & 0x400000080001L) != 0) {

            this.mboundView21.setVisibility(taskDetailsViewModelShowIntegrationDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000100001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, taskDetailsViewModelIntegrationFileDate);
        }
        if ((dirtyFlags & 0x400000200001L) != 0) {

            // Colour alone has its own bit 0x200000, so recolouring does not reset the date text.
            this.mboundView22.setTextColor(taskDetailsViewModelIntegrationDateColor);
        }
        if ((dirtyFlags & 0x400000000009L) != 0) {

            this.mboundView3.setVisibility(taskDetailsViewModelLinkedTaskViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400400000001L) != 0) {

            this.mboundView36.setVisibility(taskDetailsViewModelCommentVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x401000000001L) != 0) {

            this.mboundView39.setVisibility(taskDetailsViewModelSupervisorCommentVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x404000000001L) != 0) {

            this.mboundView41.setVisibility(taskDetailsViewModelAuthorAttachmentsExistViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x408000000001L) != 0) {

            // Text of the required-attachments label; its visibility and colour come from other
            // blocks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView42, taskDetailsViewModelMinAttachmentsText);
        }
        if ((dirtyFlags & 0x410000000001L) != 0) {

            this.mboundView42.setVisibility(taskDetailsViewModelShouldShowRequiredAttsLabelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x420000000001L) != 0) {

            this.mboundView43.setVisibility(taskDetailsViewModelExecutorAttachmentsExistViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x440000000001L) != 0) {

            this.mboundView45.setVisibility(taskDetailsViewModelCanAddAttachmentsViewVISIBLEViewGONE);
        }
        // Uses the combined periodic-or-routed value, which is recomputed under the same wider
        // mask.
        if ((dirtyFlags & 0x480000000201L) != 0) {

            this.mboundView47.setVisibility(taskDetailsViewModelPeriodicBooleanTrueTaskDetailsViewModelRoutedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x400000000021L) != 0) {

            this.mboundView6.setVisibility(taskDetailsViewModelQueuedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400010000001L) != 0) {

            this.statusLayout.setVisibility(taskDetailsViewModelStatusVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x402000000001L) != 0) {

            this.supervisorComment.setHtmlText(taskDetailsViewModelSupervisorComment);
        }
        // The deadline colour recolours four views at once: the local-time label, the deadline
        // date, the overdue count and its label.
        if ((dirtyFlags & 0x400000000401L) != 0) {

            this.taskByLocalTime.setTextColor(taskDetailsViewModelDeadlineDateColor);
            this.taskDeadline.setTextColor(taskDetailsViewModelDeadlineDateColor);
            this.taskOverdue.setTextColor(taskDetailsViewModelDeadlineDateColor);
            this.taskOverdueLabel.setTextColor(taskDetailsViewModelDeadlineDateColor);
        }
        if ((dirtyFlags & 0x400000001001L) != 0) {

            // Another int passed to setText, so it is read as a resource id, not shown as a
            // number.
            this.taskByLocalTime.setText(taskDetailsViewModelByLocalTimeText);
        }
        if ((dirtyFlags & 0x400080000001L) != 0) {

            this.taskClose.setVisibility(taskDetailsViewModelCanCloseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000000101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskCloseDate, taskDetailsViewModelFinishDate);
        }
        if ((dirtyFlags & 0x400200000001L) != 0) {

            this.taskClosedOpen.setVisibility(taskDetailsViewModelShowClosedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000000041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskCreatedDate, taskDetailsViewModelCreatedDate);
        }
        if ((dirtyFlags & 0x400000000801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskDeadline, taskDetailsViewModelDeadlineDate);
        }
        if ((dirtyFlags & 0x400008000001L) != 0) {

            // Visibility is set before the HTML text; both come from the same description read.
            this.taskDescription.setVisibility(taskDetailsViewModelDescriptionEmptyViewGONEViewVISIBLE);
            this.taskDescription.setHtmlText(taskDetailsViewModelDescription);
        }
        if ((dirtyFlags & 0x400004000001L) != 0) {

            // Same pattern as the description, with a plain string in place of HTML.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskDetails, taskDetailsViewModelDetails);
            this.taskDetails.setVisibility(taskDetailsViewModelDetailsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x600000000001L) != 0) {

            // An exemplar task hides the execution-status control.
            this.taskExecuteStatus.setVisibility(taskDetailsViewModelExemplarViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x400000800001L) != 0) {

            // A cleaning task hides the info control.
            this.taskInfo.setVisibility(taskDetailsViewModelCleaningViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x400002000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskName, taskDetailsViewModelName);
        }
        if ((dirtyFlags & 0x400040000001L) != 0) {

            this.taskOpen.setVisibility(taskDetailsViewModelCanStartViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400000004001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskOverdue, taskDetailsViewModelOverdueResponseCount);
        }
        if ((dirtyFlags & 0x400100000001L) != 0) {

            this.taskQuestions.setVisibility(taskDetailsViewModelShowFormViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x400020000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskStatus, taskDetailsViewModelStatus);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The task this listener forwards to; it is replaced on every bind through setValue.
         */
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        /**
         * Returns null for a null task, so the view receives no listener instead of one that would
         * call through null.
         */
        public OnClickListenerImpl setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to onQuestionsClick on the current task.
            value.onQuestionsClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl; it forwards executor-attachment row taps to
     * executorAttsClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl1 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.executorAttsClick(arg0);
        }
    }
    /**
     * Forwards author-attachment row taps to attachmentsClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl2 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.attachmentsClick(arg0);
        }
    }
    /**
     * Forwards taps on taskInfo to infoClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl3 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.infoClick(arg0);
        }
    }
    /**
     * Forwards taps on the linked-task row to linkedTaskClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl4 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.linkedTaskClick(arg0);
        }
    }
    /**
     * Forwards taps on formCollectionUpdateBtn to onUpdateFormData.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl5 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onUpdateFormData(arg0);
        }
    }
    /**
     * Forwards taps on taskOpen to startClick.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl6 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.startClick(arg0);
        }
    }
    /**
     * Forwards taps on exportToExcel to exportToExcelClick.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl7 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.exportToExcelClick(arg0);
        }
    }
    /**
     * Forwards taps on taskClose to closeClick.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl8 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.closeClick(arg0);
        }
    }
    /**
     * One instance serves both taskExecuteStatus and the non-executor card row, both calling
     * executionStatusClick.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl9 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.executionStatusClick(arg0);
        }
    }
    /**
     * Forwards taps on the add-attachment control to executorAttsAddClick.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl10 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.executorAttsAddClick(arg0);
        }
    }
}
