/*
 * Binds one ChildTaskViewModel to the views of a task card: texts, colours, visibilities and click
 * handlers. The constructor pulls every view out of the inflated tree by slot index. It then calls
 * invalidateAll so the first pass writes every view. setTask and property-change callbacks from
 * the observed task set bits in mDirtyFlags under the object lock. executeBindings later takes a
 * snapshot of those bits, clears them, reads only the task properties whose groups are dirty, and
 * pushes the values into the matching views. Four small listener classes forward clicks from the
 * card, the attachments row and two buttons to handler methods on the current task.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.ChildTaskViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

/**
 * Holds the views the task expressions write to, the cached click listeners and the dirty-bit word
 * that ties property changes to view updates. All view writes happen in executeBindings; the other
 * methods only set bits and ask for a rebind.
 */
public class ItemChildTaskBindingImpl extends ItemChildTaskBinding  {

    /**
     * Null because the layout binds no included sub-layouts, so mapBindings gets nothing to
     * resolve for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that has an id but no binding tag to its slot in the
     * bindings array (23 to 35). The constructor reads those slots, for example slot 26 for divTV.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must stay below the 36 passed to mapBindings, or the lookup would fall
        // outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.taskLL, 23);
        sViewsWithIds.put(R.id.relativeLayout2, 24);
        sViewsWithIds.put(R.id.textView2, 25);
        sViewsWithIds.put(R.id.divTV, 26);
        sViewsWithIds.put(R.id.regTV, 27);
        sViewsWithIds.put(R.id.shopTV, 28);
        sViewsWithIds.put(R.id.exTV, 29);
        sViewsWithIds.put(R.id.tvDeadlineDate, 30);
        sViewsWithIds.put(R.id.task_attachments, 31);
        sViewsWithIds.put(R.id.resultView, 32);
        sViewsWithIds.put(R.id.textView3, 33);
        sViewsWithIds.put(R.id.exComment, 34);
        sViewsWithIds.put(R.id.inputLayoutSupervisorComment, 35);
    }
    // views
    @NonNull
    private final LocalizedTextView mboundView10;
    @NonNull
    private final RelativeLayout mboundView11;
    @NonNull
    private final LocalizedTextView mboundView12;
    /**
     * Deadline date text. It has separate dirty groups for its text and its colour, so a colour
     * change alone leaves the text untouched.
     */
    @NonNull
    private final LinearLayout mboundView13;
    /**
     * Attachments row: its visibility follows task.attachments and its clicks go to the task's
     * attachmentsClick.
     */
    @NonNull
    private final RelativeLayout mboundView14;
    @NonNull
    private final TextView mboundView15;
    /**
     * Return button: shown only when task.returnable is true, and its clicks call the task's
     * returnClick.
     */
    @NonNull
    private final LocalizedButton mboundView17;
    /**
     * Open button: visibility follows task.showOpenButton and its clicks call openTaskClicked.
     */
    @NonNull
    private final Button mboundView18;
    /**
     * Container for the executor comment, shown only when task.commentExists is true.
     */
    @NonNull
    private final LinearLayout mboundView19;
    /**
     * Receives task.executorComment through setHtmlText rather than the plain text adapter.
     */
    @NonNull
    private final LocalizedTextView mboundView20;
    /**
     * Container for the supervisor comment block, shown when task.supervisorCommentExists is true.
     */
    @NonNull
    private final LinearLayout mboundView21;
    @NonNull
    private final LocalizedTextView mboundView3;
    @NonNull
    private final LocalizedTextView mboundView5;
    @NonNull
    private final LocalizedTextView mboundView6;
    @NonNull
    private final LocalizedTextView mboundView7;
    /**
     * Shop row container: its visibility follows task.showShopName, while mboundView9 holds the
     * shop name text.
     */
    @NonNull
    private final RelativeLayout mboundView8;
    @NonNull
    private final LocalizedTextView mboundView9;
    // listeners
    private OnClickListenerImpl mTaskAttachmentsClickAndroidViewViewOnClickListener;
    /**
     * These four listener fields start null. Each is created on the first bind with a non-null
     * task and then reused, and later binds only change the task it points at.
     */
    private OnClickListenerImpl1 mTaskOpenTaskClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mTaskReturnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mTaskToTemplateAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root's view tree and fills a 36-slot array (indices 0 to 35): tagged
     * views go to their tag index and id-only views go to their sViewsWithIds index.
     */
    public ItemChildTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the id-bearing views to the superclass, which keeps them as public fields such as
     * card and taskStatus. The 1 matches the single observed slot, index 0, that setTask
     * registers.
     */
    private ItemChildTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.view.View) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[26]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[34]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[29]
            , (android.widget.LinearLayout) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[28]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[22]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[23]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[16]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[25]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[33]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[30]
        );
        // Clearing the tags removes the layout markers mapBindings used to locate each view, so
        // later code sees an empty tag on these views.
        this.card.setTag(null);
        this.categoryStatusColorView.setTag(null);
        this.finishDateLayout.setTag(null);
        this.mboundView10 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.Button) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.notSentLL.setTag(null);
        this.supervisorComment.setTag(null);
        this.taskStatus.setTag(null);
        // Lets the library find this binding again from the root view, for example through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every view even before a
        // task is set. With no task, texts become null, visibilities GONE and colours 0.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with bit 25 alone. Every mask tested in executeBindings contains
     * 0x2000000, so that single bit makes every read and every write run on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000000L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not here.
        requestRebind();
    }

    /**
     * True from the moment any bit is set until executeBindings takes and clears them. The read is
     * synchronized to match the writers.
     */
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
     * Only variable id 107 is accepted and is routed to setTask. Any other id leaves the binding
     * unchanged and returns false so the caller knows it was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (107 == variableId) {
            setTask((ChildTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the task and marks the whole binding dirty. Bit 0 is part of every mask, so a new task,
     * including null, refreshes every view and every listener.
     */
    @Override
    public void setTask(@Nullable ChildTaskViewModel Task) {
        // Moves the property-change registration from the previous task to this one, so later
        // changes on it arrive in onFieldChange with local id 0. Passing null only drops the old
        // registration.
        updateRegistration(0, Task);
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself, under the same id 107 that setVariable
        // accepts.
        notifyPropertyChanged(107);
        // Called after the bit is set, so the scheduled pass always sees bit 0.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTask((ChildTaskViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns the id of a changed task property into one dirty bit and returns true to request a
     * rebind. Ids for properties this card does not show fall through to false. Id 0 is the
     * library's all-properties id and sets bit 0, which refreshes everything. The bit for each
     * property follows the flag mapping at the end of the class.
     */
    private boolean onChangeTask(ChildTaskViewModel Task, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 46) {
            // Id 46 sets 0x10, so the finished group re-reads task.finished and only
            // finishDateLayout changes visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 103) {
            // Id 103 sets bit 24 (0x1000000). That is why the supervisor comment groups test
            // 0x3000001 rather than a mask of the form 0x20xxxx1.
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the pending bits and resets them to 0 inside the lock. A change that lands while the
     * views are being written then sets a fresh bit and schedules another pass instead of being
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at false, 0 or null. When task is null every read is skipped and views
        // receive null text, GONE visibility, colour 0 and no click listener.
        boolean taskAttachments = false;
        // Read once into a local so the whole pass works on a single task, even if setTask runs
        // again on another thread meanwhile.
        ru.privitro.wrs.manualTasks.ChildTaskViewModel task = mTask;
        boolean taskShowShopName = false;
        boolean taskReturnable = false;
        int taskSupervisorCommentExistsTaskSupervisorCommentVISIBLEViewGONE = 0;
        boolean taskCommentExists = false;
        int taskDeadlineDateColor = 0;
        int taskCommentExistsTaskExecutorCommentVISIBLEViewGONEIntGone = 0;
        int taskShowResultViewVISIBLEViewGONE = 0;
        java.lang.String taskRegion = null;
        int taskStatusStrokeColor = 0;
        int taskShowShopName_2 = 0;
        int taskAttachmentsViewVISIBLEViewGONE = 0;
        java.lang.String taskShopName = null;
        boolean taskSupervisorCommentExists = false;
        boolean taskShowDeadline = false;
        int taskShowOpenButton = 0;
        java.lang.String taskDeadlineDate_2 = null;
        boolean taskShowResult = false;
        int taskShowDeadline_2 = 0;
        int taskFinishDateVISIBLEViewGONE = 0;
        int taskStatusTextColor = 0;
        boolean taskShowOpenButton_2 = false;
        java.lang.String taskDivision_2 = null;
        java.lang.String taskStatus_2 = null;
        int taskQueuedTaskNotSentVISIBLEViewGONEIntGone = 0;
        boolean taskIsFinished_1 = false;
        boolean taskQueued = false;
        java.lang.String taskCloseDate_2 = null;
        java.lang.String taskResult_1 = null;
        java.lang.String taskExecutorComment_1 = null;
        java.lang.String taskExecutorName_1 = null;
        java.lang.String taskStringId_1 = null;
        java.lang.String taskSupervisorComment_1 = null;
        int taskReturnableTaskReturnClickVISIBLEViewGONE = 0;
        OnClickListenerImpl taskAttachmentsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 taskOpenTaskClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 taskReturnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 taskToTemplateAndroidViewViewOnClickListener = null;
        // Each group's mask is bit 0 (task replaced), bit 25 (invalidate all) and the property's
        // own bit. Here 0x2000101 = 0x2000000 | 0x100 | 0x1, so a change to showShopName alone
        // re-reads just this value.
        if ((dirtyFlags & 0x2000101L) != 0) {
                if (task != null) {
                    // read task.showShopName
                    taskShowShopName = task.isShowShopName();
                }
            if((dirtyFlags & 0x2000101L) != 0) {
                if(taskShowShopName) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
                // read task.showShopName ? View.VISIBLE : View.GONE
                taskShowShopName_2 = (taskShowShopName) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2010001L) != 0) {
                if (task != null) {
                    // read task.result
                    taskResult_1 = task.getResult();
                }
        }
        if ((dirtyFlags & 0x2000801L) != 0) {
                if (task != null) {
                    // read task.showDeadline
                    taskShowDeadline = task.isShowDeadline();
                }
            if((dirtyFlags & 0x2000801L) != 0) {
                if(taskShowDeadline) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                // read task.showDeadline ? View.VISIBLE : View.GONE
                taskShowDeadline_2 = (taskShowDeadline) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // With 0x2008001, bit 15 (0x8000) is showResult. When it is false the result container is
        // hidden, but the result text is still written by its own group.
        if ((dirtyFlags & 0x2008001L) != 0) {
                if (task != null) {
                    // read task.showResult
                    taskShowResult = task.isShowResult();
                }
            if((dirtyFlags & 0x2008001L) != 0) {
                if(taskShowResult) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
                // read task.showResult ? View.VISIBLE : View.GONE
                taskShowResultViewVISIBLEViewGONE = (taskShowResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2000201L) != 0) {
                if (task != null) {
                    // read task.shopName
                    taskShopName = task.getShopName();
                }
        }
        if ((dirtyFlags & 0x2001001L) != 0) {
                if (task != null) {
                    // read task.deadlineDate
                    taskDeadlineDate_2 = task.getDeadlineDate();
                }
        }
        if ((dirtyFlags & 0x2400001L) != 0) {
                if (task != null) {
                    // read task.executorComment
                    taskExecutorComment_1 = task.getExecutorComment();
                }
        }
        if ((dirtyFlags & 0x2002001L) != 0) {
                if (task != null) {
                    // read task.deadlineDateColor
                    taskDeadlineDateColor = task.getDeadlineDateColor();
                }
        }
        if ((dirtyFlags & 0x2040001L) != 0) {
                if (task != null) {
                    // read task.statusTextColor
                    taskStatusTextColor = task.getStatusTextColor();
                }
        }
        // Listeners depend only on which task is bound, so they are refreshed only on bit 0 or bit
        // 25. Each cached object is reused and re-pointed at the task by setValue. If task is null
        // the locals stay null, and the card, the attachments row and both buttons lose their
        // click handlers.
        if ((dirtyFlags & 0x2000001L) != 0) {
                if (task != null) {
                    // read task::attachmentsClick
                    taskAttachmentsClickAndroidViewViewOnClickListener = (((mTaskAttachmentsClickAndroidViewViewOnClickListener == null) ? (mTaskAttachmentsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mTaskAttachmentsClickAndroidViewViewOnClickListener).setValue(task));
                    // read task::openTaskClicked
                    taskOpenTaskClickedAndroidViewViewOnClickListener = (((mTaskOpenTaskClickedAndroidViewViewOnClickListener == null) ? (mTaskOpenTaskClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mTaskOpenTaskClickedAndroidViewViewOnClickListener).setValue(task));
                    // read task::returnClick
                    taskReturnClickAndroidViewViewOnClickListener = (((mTaskReturnClickAndroidViewViewOnClickListener == null) ? (mTaskReturnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mTaskReturnClickAndroidViewViewOnClickListener).setValue(task));
                    // read task::toTemplate
                    taskToTemplateAndroidViewViewOnClickListener = (((mTaskToTemplateAndroidViewViewOnClickListener == null) ? (mTaskToTemplateAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mTaskToTemplateAndroidViewViewOnClickListener).setValue(task));
                }
        }
        // Uses mask 0x3000001 because the supervisorComment bit is 0x1000000; 0x1000000 |
        // 0x2000000 | 0x1 gives 0x3000001.
        if ((dirtyFlags & 0x3000001L) != 0) {
                if (task != null) {
                    // read task.supervisorComment
                    taskSupervisorComment_1 = task.getSupervisorComment();
                }
        }
        if ((dirtyFlags & 0x2000021L) != 0) {
                if (task != null) {
                    // read task.closeDate
                    taskCloseDate_2 = task.getCloseDate();
                }
        }
        if ((dirtyFlags & 0x2020001L) != 0) {
                if (task != null) {
                    // read task.status
                    taskStatus_2 = task.getStatus();
                }
        }
        // Bit 1 (0x2) is statusStrokeColor; 0x2000000 | 0x2 | 0x1 gives 0x2000003.
        if ((dirtyFlags & 0x2000003L) != 0) {
                if (task != null) {
                    // read task.statusStrokeColor
                    taskStatusStrokeColor = task.getStatusStrokeColor();
                }
        }
        if ((dirtyFlags & 0x2000011L) != 0) {
                if (task != null) {
                    // read task.finished
                    taskIsFinished_1 = task.isFinished();
                }
            if((dirtyFlags & 0x2000011L) != 0) {
                if(taskIsFinished_1) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
                // read task.finished ? View.VISIBLE : View.GONE
                taskFinishDateVISIBLEViewGONE = (taskIsFinished_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2000041L) != 0) {
                if (task != null) {
                    // read task.division
                    taskDivision_2 = task.getDivision();
                }
        }
        if ((dirtyFlags & 0x2000401L) != 0) {
                if (task != null) {
                    // read task.executorName
                    taskExecutorName_1 = task.getExecutorName();
                }
        }
        if ((dirtyFlags & 0x2200001L) != 0) {
                if (task != null) {
                    // read task.commentExists
                    taskCommentExists = task.isCommentExists();
                }
            if((dirtyFlags & 0x2200001L) != 0) {
                if(taskCommentExists) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
                // read task.commentExists ? View.VISIBLE : View.GONE
                taskCommentExistsTaskExecutorCommentVISIBLEViewGONEIntGone = (taskCommentExists) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2100001L) != 0) {
                if (task != null) {
                    // read task.showOpenButton
                    taskShowOpenButton_2 = task.isShowOpenButton();
                }
            if((dirtyFlags & 0x2100001L) != 0) {
                if(taskShowOpenButton_2) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
                // read task.showOpenButton ? View.VISIBLE : View.GONE
                taskShowOpenButton = (taskShowOpenButton_2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Bit 3 (0x8) is stringId. Its text is written into mboundView3 further down with the same
        // mask.
        if ((dirtyFlags & 0x2000009L) != 0) {
                if (task != null) {
                    // read task.stringId
                    taskStringId_1 = task.getStringId();
                }
        }
        if ((dirtyFlags & 0x2004001L) != 0) {
                if (task != null) {
                    // read task.attachments
                    taskAttachments = task.isAttachments();
                }
            if((dirtyFlags & 0x2004001L) != 0) {
                if(taskAttachments) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
                // read task.attachments ? View.VISIBLE : View.GONE
                taskAttachmentsViewVISIBLEViewGONE = (taskAttachments) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2000081L) != 0) {
                if (task != null) {
                    // read task.region
                    taskRegion = task.getRegion();
                }
        }
        // Bit 2 (0x4) is queued. When it is true, notSentLL is made visible.
        if ((dirtyFlags & 0x2000005L) != 0) {
                if (task != null) {
                    // read task.queued
                    taskQueued = task.isQueued();
                }
            if((dirtyFlags & 0x2000005L) != 0) {
                if(taskQueued) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
                // read task.queued ? View.VISIBLE : View.GONE
                taskQueuedTaskNotSentVISIBLEViewGONEIntGone = (taskQueued) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2800001L) != 0) {
                if (task != null) {
                    // read task.supervisorCommentExists
                    taskSupervisorCommentExists = task.isSupervisorCommentExists();
                }
            if((dirtyFlags & 0x2800001L) != 0) {
                if(taskSupervisorCommentExists) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
                // read task.supervisorCommentExists ? View.VISIBLE : View.GONE
                taskSupervisorCommentExistsTaskSupervisorCommentVISIBLEViewGONE = (taskSupervisorCommentExists) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2080001L) != 0) {
                if (task != null) {
                    // read task.returnable
                    taskReturnable = task.isReturnable();
                }
            if((dirtyFlags & 0x2080001L) != 0) {
                if(taskReturnable) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
                // read task.returnable ? View.VISIBLE : View.GONE
                taskReturnableTaskReturnClickVISIBLEViewGONE = (taskReturnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Write phase: each view write is guarded by the same mask as the read that produced its
        // value. A view is therefore only touched when its input was re-read in this pass.
        if ((dirtyFlags & 0x3000001L) != 0) {
            this.supervisorComment.setHtmlText(taskSupervisorComment_1);
        }
        // The card's click calls toTemplate, the attachments row calls attachmentsClick,
        // mboundView17 calls returnClick and mboundView18 calls openTaskClicked, all on the
        // current task.
        if ((dirtyFlags & 0x2000001L) != 0) {
            this.card.setOnClickListener(taskToTemplateAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(taskAttachmentsClickAndroidViewViewOnClickListener);
            this.mboundView17.setOnClickListener(taskReturnClickAndroidViewViewOnClickListener);
            this.mboundView18.setOnClickListener(taskOpenTaskClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2000011L) != 0) {
            this.finishDateLayout.setVisibility(taskFinishDateVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2000401L) != 0) {
            // The binding adapter skips setting the text when the new value equals what the view
            // already shows, which avoids needless relayouts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, taskExecutorName_1);
        }
        if ((dirtyFlags & 0x2000801L) != 0) {
            this.mboundView11.setVisibility(taskShowDeadline_2);
        }
        if ((dirtyFlags & 0x2001001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, taskDeadlineDate_2);
        }
        if ((dirtyFlags & 0x2002001L) != 0) {
            // The colour int is used directly. With no task it is 0, which makes the deadline text
            // fully transparent.
            this.mboundView12.setTextColor(taskDeadlineDateColor);
        }
        if ((dirtyFlags & 0x2004001L) != 0) {
            this.mboundView13.setVisibility(taskAttachmentsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2008001L) != 0) {
            this.mboundView14.setVisibility(taskShowResultViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2010001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, taskResult_1);
        }
        if ((dirtyFlags & 0x2080001L) != 0) {
            this.mboundView17.setVisibility(taskReturnableTaskReturnClickVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2100001L) != 0) {
            this.mboundView18.setVisibility(taskShowOpenButton);
        }
        if ((dirtyFlags & 0x2200001L) != 0) {
            this.mboundView19.setVisibility(taskCommentExistsTaskExecutorCommentVISIBLEViewGONEIntGone);
        }
        if ((dirtyFlags & 0x2400001L) != 0) {
            this.mboundView20.setHtmlText(taskExecutorComment_1);
        }
        // Only the visibility of the comment container is driven here; the comment body itself is
        // written earlier through supervisorComment.setHtmlText.
        if ((dirtyFlags & 0x2800001L) != 0) {
            this.mboundView21.setVisibility(taskSupervisorCommentExistsTaskSupervisorCommentVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2000009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, taskStringId_1);
        }
        if ((dirtyFlags & 0x2000021L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, taskCloseDate_2);
        }
        if ((dirtyFlags & 0x2000041L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, taskDivision_2);
        }
        if ((dirtyFlags & 0x2000081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, taskRegion);
        }
        if ((dirtyFlags & 0x2000101L) != 0) {
            this.mboundView8.setVisibility(taskShowShopName_2);
        }
        if ((dirtyFlags & 0x2000201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, taskShopName);
        }
        if ((dirtyFlags & 0x2000005L) != 0) {
            // Visible only when task.queued is true; otherwise GONE.
            this.notSentLL.setVisibility(taskQueuedTaskNotSentVISIBLEViewGONEIntGone);
        }
        if ((dirtyFlags & 0x2020001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskStatus, taskStatus_2);
        }
        if ((dirtyFlags & 0x2000003L) != 0) {
            // The int colour is wrapped in a ColorDrawable and set as the background of the thin
            // category status view. With no task the colour is 0 and the background is
            // transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.categoryStatusColorView, androidx.databinding.adapters.Converters.convertColorToDrawable(taskStatusStrokeColor));
        }
        if ((dirtyFlags & 0x2040001L) != 0) {
            // Status text colour has its own bit (0x40000), so it can change without rewriting the
            // status text above.
            this.taskStatus.setTextColor(taskStatusTextColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ChildTaskViewModel value;
        /**
         * Returning null for a null task lets executeBindings install a null listener. A view
         * without a task then has no click handler, rather than one that would call a method on
         * null.
         */
        public OnClickListenerImpl setValue(ChildTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Reached only through a view that was given this listener while setValue returned it,
            // which happens only for a non-null value.
            this.value.attachmentsClick(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks on the open button to the task's openTaskClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ChildTaskViewModel value;
        public OnClickListenerImpl1 setValue(ChildTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.openTaskClicked(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks on the return button to the task's returnClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ChildTaskViewModel value;
        public OnClickListenerImpl2 setValue(ChildTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.returnClick(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks on the whole card to the task's toTemplate.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ChildTaskViewModel value;
        public OnClickListenerImpl3 setValue(ChildTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.toTemplate(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): task.statusStrokeColor
        flag 2 (0x4L): task.queued
        flag 3 (0x8L): task.stringId
        flag 4 (0x10L): task.finished
        flag 5 (0x20L): task.closeDate
        flag 6 (0x40L): task.division
        flag 7 (0x80L): task.region
        flag 8 (0x100L): task.showShopName
        flag 9 (0x200L): task.shopName
        flag 10 (0x400L): task.executorName
        flag 11 (0x800L): task.showDeadline
        flag 12 (0x1000L): task.deadlineDate
        flag 13 (0x2000L): task.deadlineDateColor
        flag 14 (0x4000L): task.attachments
        flag 15 (0x8000L): task.showResult
        flag 16 (0x10000L): task.result
        flag 17 (0x20000L): task.status
        flag 18 (0x40000L): task.statusTextColor
        flag 19 (0x80000L): task.returnable
        flag 20 (0x100000L): task.showOpenButton
        flag 21 (0x200000L): task.commentExists
        flag 22 (0x400000L): task.executorComment
        flag 23 (0x800000L): task.supervisorCommentExists
        flag 24 (0x1000000L): task.supervisorComment
        flag 25 (0x2000000L): invalidate all
        flag 26 (0x4000000L): task.attachments ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): task.attachments ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): task.showDeadline ? View.VISIBLE : View.GONE
        flag 29 (0x20000000L): task.showDeadline ? View.VISIBLE : View.GONE
        flag 30 (0x40000000L): task.showShopName ? View.VISIBLE : View.GONE
        flag 31 (0x80000000L): task.showShopName ? View.VISIBLE : View.GONE
        flag 32 (0x100000000L): task.returnable ? View.VISIBLE : View.GONE
        flag 33 (0x200000000L): task.returnable ? View.VISIBLE : View.GONE
        flag 34 (0x400000000L): task.showOpenButton ? View.VISIBLE : View.GONE
        flag 35 (0x800000000L): task.showOpenButton ? View.VISIBLE : View.GONE
        flag 36 (0x1000000000L): task.finished ? View.VISIBLE : View.GONE
        flag 37 (0x2000000000L): task.finished ? View.VISIBLE : View.GONE
        flag 38 (0x4000000000L): task.commentExists ? View.VISIBLE : View.GONE
        flag 39 (0x8000000000L): task.commentExists ? View.VISIBLE : View.GONE
        flag 40 (0x10000000000L): task.showResult ? View.VISIBLE : View.GONE
        flag 41 (0x20000000000L): task.showResult ? View.VISIBLE : View.GONE
        flag 42 (0x40000000000L): task.queued ? View.VISIBLE : View.GONE
        flag 43 (0x80000000000L): task.queued ? View.VISIBLE : View.GONE
        flag 44 (0x100000000000L): task.supervisorCommentExists ? View.VISIBLE : View.GONE
        flag 45 (0x200000000000L): task.supervisorCommentExists ? View.VISIBLE : View.GONE
    flag mapping end*/
}
