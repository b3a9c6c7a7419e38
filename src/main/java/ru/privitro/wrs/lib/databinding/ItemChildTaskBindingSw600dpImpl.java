/*
 * Keeps the views of a task card in step with one ChildTaskViewModel, which it observes for
 * property changes. The constructor pulls the views out of the inflated hierarchy, and setTask
 * registers the model in observable slot 0. Each property-change callback ORs one bit into a
 * shared dirty mask. executeBindings takes and clears that mask under a lock, reads from the model
 * only the properties whose bits are set, and pushes them to text, colour, visibility and click
 * handlers. Four small listener classes forward clicks on the card and its buttons to methods of
 * whichever model is currently bound.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.ChildTaskViewModel;

/**
 * Every read and write of mDirtyFlags happens inside synchronized(this), so bits set by concurrent
 * callers are not lost between a property callback and a binding pass.
 */
public class ItemChildTaskBindingSw600dpImpl extends ItemChildTaskBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that need no bound value to fixed slots 23 to 35 of the 36-entry bindings
     * array that the constructor reads from.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are array indices used by the constructor below; for example
        // task_attachments lands at 31 and is handed to the superclass as bindings[31].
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
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView10;
    /**
     * Each of these views receives a bound value but is not exposed by the superclass, and its
     * numeric suffix is its slot in the bindings array, e.g. mboundView10 is bindings[10].
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedButton mboundView17;
    @NonNull
    private final android.widget.Button mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView20;
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView5;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView6;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView9;
    /**
     * Each listener instance is created on the first pass that has a task and then reused, so
     * later rebinds only re-point it at the current model.
     */
    private OnClickListenerImpl mTaskAttachmentsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mTaskOpenTaskClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mTaskReturnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mTaskToTemplateAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately replaces this
     * with the single full-rebind bit 0x2000000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings walk the view tree and fill a 36-slot array, then hands that array to the
     * private constructor.
     */
    public ItemChildTaskBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 36, sIncludes, sViewsWithIds));
    }
    private ItemChildTaskBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding owns, and setTask uses slot 0, the
        // only one. The positional casts must line up with the superclass constructor's parameter
        // order and with sViewsWithIds, because a shifted index passes the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.view.View) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[26]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[34]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[29]
            , null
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
        // Clears the tags on the views that receive bound values, removing the placeholder tags
        // the layout used to locate them.
        this.card.setTag(null);
        this.categoryStatusColorView.setTag(null);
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
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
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
        // Ties this binding object to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must run last because it marks everything dirty and schedules the first binding pass,
        // and every view field has to be assigned by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets rather than ORs the full-rebind bit; dropping pending property bits loses nothing
        // because 0x2000000 is part of every mask in executeBindings and forces a re-read of
        // everything.
        synchronized(this) {
                mDirtyFlags = 0x2000000L;
        }
        requestRebind();
    }

    /**
     * Reports whether executeBindings still has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending, including the full-rebind bit right after
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable set by id. Only 107, the task, is known here, and a value of another type
     * under that id fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 107 :
                setTask((ChildTaskViewModel) variable);
                break;
            default:
                // False tells the caller this layout has no such variable, so nothing changes.
                variableSet = false;
                break;
        }
        return variableSet;
    }

            
    /**
    * Sets the given variable to <code>task</code>.
    **/
    @Override
    public void setTask(@Nullable ChildTaskViewModel task) {
        // Moves the property-change listener from the previous task to the new one, so changes on
        // the old model no longer mark this binding dirty; a null task just unregisters.
        updateRegistration(0, task);
        this.mTask = task;
        synchronized(this) {
            // Bit 0x1 is in every mask used by executeBindings, so the next pass re-reads every
            // property of the new task and rebinds every view and listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its task variable changed, using the same id 107
        // that setVariable accepts.
        notifyPropertyChanged(107);
        // Schedules executeBindings instead of running it inline.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the task registered by setTask. Any other slot
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTask((ChildTaskViewModel) object, fieldId);
        }
        return false;
    }
    // Maps a changed property of the task to its dirty flag
    private boolean onChangeTask(ChildTaskViewModel task, int fieldId) {
        // Returning true from any branch makes the base class request a rebind. The 25 branches
        // each set exactly one of the bits 0x1 through 0x1000000. Field id 0 means the whole
        // object changed and reuses setTask's bit, forcing a full re-read.
        if (fieldId == 0) {
            // whole object
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 96) {
            // statusStrokeColor
            synchronized(this) {
                    // For example, a statusStrokeColor change sets 0x2. In executeBindings only
                    // the mask 0x2000003 contains it, so only categoryStatusColorView's background
                    // is recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 73) {
            // queued
            synchronized(this) {
                    // The queued bit reaches notSentLL's visibility through the mask 0x2000005.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 100) {
            // stringId
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 46) {
            // finished
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // closeDate
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 34) {
            // division
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 74) {
            // region
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 93) {
            // showShopName
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 83) {
            // shopName
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 42) {
            // executorName
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 86) {
            // showDeadline
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 26) {
            // deadlineDate
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            // deadlineDateColor
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // attachments
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 92) {
            // showResult
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 77) {
            // result
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 94) {
            // status
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 97) {
            // statusTextColor
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 78) {
            // returnable
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 90) {
            // showOpenButton
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // commentExists
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 41) {
            // executorCommentClever
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 104) {
            // supervisorCommentExists
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 106) {
            // supervisorCommentWithSpace
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // Unknown property ids return false, so changes to properties the layout does not show
        // trigger no rebind.
        return false;
    }



    /**
     * Turns the dirty bits into view updates in two phases: first it reads the needed values from
     * the model, then it applies them to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a property change that arrives
        // mid-pass sets a fresh bit and requests another pass, instead of being wiped when this
        // one ends.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at defaults and stay there when task is null: texts bind null, colours
        // bind 0, every visibility becomes GONE, and listeners stay null.
        int taskStatusTextColor = 0;
        boolean taskIsCommentExists = false;
        int taskFinishedViewVISIBLEViewGONE = 0;
        java.lang.String taskRegion = null;
        java.lang.String taskDeadlineDate = null;
        int taskDeadlineDateColor = 0;
        // Reads mTask once, so the whole pass uses the same model even if setTask replaces it
        // meanwhile.
        ru.privitro.wrs.manualTasks.ChildTaskViewModel task = mTask;
        boolean taskIsReturnable = false;
        int taskIsReturnableViewVISIBLEViewGONE = 0;
        java.lang.String taskResult = null;
        boolean taskIsSupervisorCommentExists = false;
        boolean taskFinished = false;
        int taskSupervisorCommentExistsViewVISIBLEViewGONE = 0;
        java.lang.String taskSupervisorCommentWithSpace = null;
        int taskIsCommentExistsViewVISIBLEViewGONE = 0;
        int taskIsAttachmentsViewVISIBLEViewGONE = 0;
        int taskIsQueuedViewVISIBLEViewGONE = 0;
        boolean taskIsShowDeadline = false;
        boolean taskIsAttachments = false;
        java.lang.String taskStringId = null;
        int taskIsShowResultViewVISIBLEViewGONE = 0;
        java.lang.String taskExecutorCommentClever = null;
        boolean taskIsQueued = false;
        boolean taskIsShowResult = false;
        java.lang.String taskExecutorName = null;
        int taskIsShowShopNameViewVISIBLEViewGONE = 0;
        java.lang.String taskShopName = null;
        int taskStatusStrokeColor = 0;
        boolean taskIsShowShopName = false;
        java.lang.String taskStatus = null;
        java.lang.String taskCloseDate = null;
        boolean taskIsShowOpenButton = false;
        int taskIsShowDeadlineViewVISIBLEViewGONE = 0;
        int taskIsShowOpenButtonViewVISIBLEViewGONE = 0;
        java.lang.String taskDivision = null;
        OnClickListenerImpl taskAttachmentsClickListener = null;
        OnClickListenerImpl1 taskOpenTaskClickedListener = null;
        OnClickListenerImpl2 taskReturnClickListener = null;
        OnClickListenerImpl3 taskToTemplateListener = null;

        // 0x3ffffff covers bits 0 to 25, which is every bit onChangeTask or invalidateAll can set,
        // so the model is read only when at least one is set.
        if ((dirtyFlags & 0x3ffffffL) != 0) {


            // Each block's mask is the full-rebind bit 0x2000000, plus the whole-task bit 0x1,
            // plus that property's own bit, here 0x100 for showShopName.
            if ((dirtyFlags & 0x2000101L) != 0) {
                    if (task != null) {
                        // read Task.showShopName
                        taskIsShowShopName = task.isShowShopName();
                    }
                if((dirtyFlags & 0x2000101L) != 0) {
                    if(taskIsShowShopName) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    // read Task.showShopName ? View.VISIBLE : View.GONE
                    taskIsShowShopNameViewVISIBLEViewGONE = ((taskIsShowShopName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only the string is read here, and a null task or a null result reaches mboundView15
            // as null.
            if ((dirtyFlags & 0x2010001L) != 0) {

                    if (task != null) {
                        // read Task.result
                        taskResult = task.getResult();
                    }
            }
            // showDeadline controls only mboundView11's visibility; the date text and its colour
            // for mboundView12 come from their own bits.
            if ((dirtyFlags & 0x2000801L) != 0) {
                    if (task != null) {
                        // read Task.showDeadline
                        taskIsShowDeadline = task.isShowDeadline();
                    }
                if((dirtyFlags & 0x2000801L) != 0) {
                    if(taskIsShowDeadline) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // read Task.showDeadline ? View.VISIBLE : View.GONE
                    taskIsShowDeadlineViewVISIBLEViewGONE = ((taskIsShowDeadline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showResult toggles mboundView14, while the result text for mboundView15 changes on
            // the separate bit 0x10000.
            if ((dirtyFlags & 0x2008001L) != 0) {
                    if (task != null) {
                        // read Task.showResult
                        taskIsShowResult = task.isShowResult();
                    }
                if((dirtyFlags & 0x2008001L) != 0) {
                    if(taskIsShowResult) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                    // read Task.showResult ? View.VISIBLE : View.GONE
                    taskIsShowResultViewVISIBLEViewGONE = ((taskIsShowResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2000201L) != 0) {

                    if (task != null) {
                        // read Task.shopName
                        taskShopName = task.getShopName();
                    }
            }
            if ((dirtyFlags & 0x2001001L) != 0) {

                    if (task != null) {
                        // read Task.deadlineDate
                        taskDeadlineDate = task.getDeadlineDate();
                    }
            }
            if ((dirtyFlags & 0x2002001L) != 0) {

                    if (task != null) {
                        // read Task.deadlineDateColor
                        taskDeadlineDateColor = task.getDeadlineDateColor();
                    }
            }
            // statusTextColor has its own bit, so the status colour can change without re-reading
            // the status text.
            if ((dirtyFlags & 0x2040001L) != 0) {

                    if (task != null) {
                        // read Task.statusTextColor
                        taskStatusTextColor = task.getStatusTextColor();
                    }
            }
            // This mask has no property bit of its own, so listeners are re-pointed only when the
            // task object itself changes or everything is invalidated.
            if ((dirtyFlags & 0x2000001L) != 0) {

                    // Each listener object is created once and kept in its field, and setValue
                    // re-points it at the current task and returns it. This branch runs only for a
                    // non-null task, so the returned listener is never null here.
                    if (task != null) {
                        // Task::attachmentsClick
                        taskAttachmentsClickListener = ((this.mTaskAttachmentsClickAndroidViewViewOnClickListener == null) ? (this.mTaskAttachmentsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mTaskAttachmentsClickAndroidViewViewOnClickListener).setValue(task);
                        // Task::openTaskClicked
                        taskOpenTaskClickedListener = ((this.mTaskOpenTaskClickedAndroidViewViewOnClickListener == null) ? (this.mTaskOpenTaskClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : this.mTaskOpenTaskClickedAndroidViewViewOnClickListener).setValue(task);
                        // Task::returnClick
                        taskReturnClickListener = ((this.mTaskReturnClickAndroidViewViewOnClickListener == null) ? (this.mTaskReturnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : this.mTaskReturnClickAndroidViewViewOnClickListener).setValue(task);
                        // Task::toTemplate
                        taskToTemplateListener = ((this.mTaskToTemplateAndroidViewViewOnClickListener == null) ? (this.mTaskToTemplateAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : this.mTaskToTemplateAndroidViewViewOnClickListener).setValue(task);
                    }
            }
            if ((dirtyFlags & 0x2000021L) != 0) {

                    if (task != null) {
                        // read Task.closeDate
                        taskCloseDate = task.getCloseDate();
                    }
            }
            if ((dirtyFlags & 0x2020001L) != 0) {

                    if (task != null) {
                        // read Task.status
                        taskStatus = task.getStatus();
                    }
            }
            // Bit 0x2 is set only by a statusStrokeColor change, and the value is read as an int
            // colour.
            if ((dirtyFlags & 0x2000003L) != 0) {

                    if (task != null) {
                        // read Task.statusStrokeColor
                        taskStatusStrokeColor = task.getStatusStrokeColor();
                    }
            }
            if ((dirtyFlags & 0x2400001L) != 0) {

                    if (task != null) {
                        // read Task.executorCommentClever
                        taskExecutorCommentClever = task.getExecutorCommentClever();
                    }
            }
            // finished controls mboundView4's visibility: true gives VISIBLE, and false or no task
            // gives GONE.
            if ((dirtyFlags & 0x2000011L) != 0) {
                    if (task != null) {
                        // read Task.finished
                        taskFinished = task.isFinished();
                    }
                if((dirtyFlags & 0x2000011L) != 0) {
                    if(taskFinished) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                    // read Task.finished ? View.VISIBLE : View.GONE
                    taskFinishedViewVISIBLEViewGONE = ((taskFinished) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2000041L) != 0) {

                    if (task != null) {
                        // read Task.division
                        taskDivision = task.getDivision();
                    }
            }
            // executorName is read on bit 0x400 and becomes mboundView10's text.
            if ((dirtyFlags & 0x2000401L) != 0) {

                    if (task != null) {
                        // read Task.executorName
                        taskExecutorName = task.getExecutorName();
                    }
            }
            // commentExists toggles the mboundView19 block, and the executor comment text for
            // mboundView20 changes on its own bit 0x400000.
            if ((dirtyFlags & 0x2200001L) != 0) {
                    if (task != null) {
                        // read Task.commentExists
                        taskIsCommentExists = task.isCommentExists();
                    }
                if((dirtyFlags & 0x2200001L) != 0) {
                    if(taskIsCommentExists) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                    // read Task.commentExists ? View.VISIBLE : View.GONE
                    taskIsCommentExistsViewVISIBLEViewGONE = ((taskIsCommentExists) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showOpenButton decides whether mboundView18, the button wired to openTaskClicked, is
            // shown.
            if ((dirtyFlags & 0x2100001L) != 0) {
                    if (task != null) {
                        // read Task.showOpenButton
                        taskIsShowOpenButton = task.isShowOpenButton();
                    }
                if((dirtyFlags & 0x2100001L) != 0) {
                    if(taskIsShowOpenButton) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                    // read Task.showOpenButton ? View.VISIBLE : View.GONE
                    taskIsShowOpenButtonViewVISIBLEViewGONE = ((taskIsShowOpenButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The mask 0x3000001 combines the full-rebind bit with 0x1000000, the
            // supervisorCommentWithSpace bit, which is also the highest property bit.
            if ((dirtyFlags & 0x3000001L) != 0) {

                    if (task != null) {
                        // read Task.supervisorCommentWithSpace
                        taskSupervisorCommentWithSpace = task.getSupervisorCommentWithSpace();
                    }
            }
            // For example, a stringId change sets 0x8, and 0x8 | 0x1 | 0x2000000 = 0x2000009, so
            // only mboundView3's text is refreshed.
            if ((dirtyFlags & 0x2000009L) != 0) {

                    if (task != null) {
                        // read Task.stringId
                        taskStringId = task.getStringId();
                    }
            }
            // attachments controls the visibility of mboundView13, the same view that gets the
            // attachmentsClick listener.
            if ((dirtyFlags & 0x2004001L) != 0) {
                    if (task != null) {
                        // read Task.attachments
                        taskIsAttachments = task.isAttachments();
                    }
                if((dirtyFlags & 0x2004001L) != 0) {
                    if(taskIsAttachments) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read Task.attachments ? View.VISIBLE : View.GONE
                    taskIsAttachmentsViewVISIBLEViewGONE = ((taskIsAttachments) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2000081L) != 0) {

                    if (task != null) {
                        // read Task.region
                        taskRegion = task.getRegion();
                    }
            }
            // queued's bit 0x4 plus 0x1 and 0x2000000 gives 0x2000005, and the result drives
            // notSentLL.
            if ((dirtyFlags & 0x2000005L) != 0) {
                    if (task != null) {
                        // read Task.queued
                        taskIsQueued = task.isQueued();
                    }
                if((dirtyFlags & 0x2000005L) != 0) {
                    if(taskIsQueued) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                    // read Task.queued ? View.VISIBLE : View.GONE
                    taskIsQueuedViewVISIBLEViewGONE = ((taskIsQueued) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // supervisorCommentExists toggles mboundView21, while the supervisor comment text
            // rides on the separate bit 0x1000000 and is set on supervisorComment.
            if ((dirtyFlags & 0x2800001L) != 0) {
                    if (task != null) {
                        // read Task.supervisorCommentExists
                        taskIsSupervisorCommentExists = task.isSupervisorCommentExists();
                    }
                if((dirtyFlags & 0x2800001L) != 0) {
                    if(taskIsSupervisorCommentExists) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                    // read Task.supervisorCommentExists ? View.VISIBLE : View.GONE
                    taskSupervisorCommentExistsViewVISIBLEViewGONE = ((taskIsSupervisorCommentExists) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // returnable decides whether mboundView17, the button wired to returnClick, is shown.
            if ((dirtyFlags & 0x2080001L) != 0) {
                    if (task != null) {
                        // read Task.returnable
                        taskIsReturnable = task.isReturnable();
                    }
                if((dirtyFlags & 0x2080001L) != 0) {
                    if(taskIsReturnable) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                    // read Task.returnable ? View.VISIBLE : View.GONE
                    taskIsReturnableViewVISIBLEViewGONE = ((taskIsReturnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Each block below repeats the mask of the block that computed its value, so a view is
        // touched only when its input may have changed.
        if ((dirtyFlags & 0x2000001L) != 0) {

            // With no task all four views receive null. Otherwise card clicks go to toTemplate,
            // mboundView13 to attachmentsClick, mboundView17 to returnClick and mboundView18 to
            // openTaskClicked.
            this.card.setOnClickListener(taskToTemplateListener);
            this.mboundView13.setOnClickListener(taskAttachmentsClickListener);
            this.mboundView17.setOnClickListener(taskReturnClickListener);
            this.mboundView18.setOnClickListener(taskOpenTaskClickedListener);
        }
        if ((dirtyFlags & 0x2000003L) != 0) {

            // The int colour becomes a drawable for the background; with no task the colour is 0,
            // which as an ARGB value is fully transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.categoryStatusColorView, androidx.databinding.adapters.Converters.convertColorToDrawable(taskStatusStrokeColor));
        }
        if ((dirtyFlags & 0x2000401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, taskExecutorName);
        }
        if ((dirtyFlags & 0x2000801L) != 0) {

            this.mboundView11.setVisibility(taskIsShowDeadlineViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2001001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, taskDeadlineDate);
        }
        if ((dirtyFlags & 0x2002001L) != 0) {

            // mboundView12 takes both the deadline text and its colour from two separate bits,
            // 0x1000 and 0x2000, so either can change alone.
            this.mboundView12.setTextColor(taskDeadlineDateColor);
        }
        if ((dirtyFlags & 0x2004001L) != 0) {

            // A GONE view receives no touches, so hiding mboundView13 also stops taps on its
            // attachments listener.
            this.mboundView13.setVisibility(taskIsAttachmentsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2008001L) != 0) {

            this.mboundView14.setVisibility(taskIsShowResultViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2010001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, taskResult);
        }
        if ((dirtyFlags & 0x2080001L) != 0) {

            this.mboundView17.setVisibility(taskIsReturnableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2100001L) != 0) {

            this.mboundView18.setVisibility(taskIsShowOpenButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2200001L) != 0) {

            this.mboundView19.setVisibility(taskIsCommentExistsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2400001L) != 0) {

            // The executor comment goes through the localized view's setHtmlText rather than plain
            // setText.
            this.mboundView20.setHtmlText(taskExecutorCommentClever);
        }
        if ((dirtyFlags & 0x2800001L) != 0) {

            this.mboundView21.setVisibility(taskSupervisorCommentExistsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2000009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, taskStringId);
        }
        // mboundView4's visibility follows finished, and mboundView5 below shows closeDate on its
        // own bit 0x20.
        if ((dirtyFlags & 0x2000011L) != 0) {

            this.mboundView4.setVisibility(taskFinishedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2000021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, taskCloseDate);
        }
        if ((dirtyFlags & 0x2000041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, taskDivision);
        }
        if ((dirtyFlags & 0x2000081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, taskRegion);
        }
        if ((dirtyFlags & 0x2000101L) != 0) {

            this.mboundView8.setVisibility(taskIsShowShopNameViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2000201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, taskShopName);
        }
        // notSentLL is visible only while the task reports queued.
        if ((dirtyFlags & 0x2000005L) != 0) {

            this.notSentLL.setVisibility(taskIsQueuedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3000001L) != 0) {

            // supervisorComment also takes HTML text, and its visibility is not set here.
            this.supervisorComment.setHtmlText(taskSupervisorCommentWithSpace);
        }
        // taskStatus gets its text and its colour from the separate bits 0x20000 and 0x40000.
        if ((dirtyFlags & 0x2020001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskStatus, taskStatus);
        }
        if ((dirtyFlags & 0x2040001L) != 0) {

            this.taskStatus.setTextColor(taskStatusTextColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to; each setValue replaces it.
         */
        private ChildTaskViewModel value;
        /**
         * Stores the model and returns this, or null for a null model, so the result can go
         * straight to setOnClickListener and clears the handler when there is no task.
         */
        public OnClickListenerImpl setValue(ChildTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Dereferences value without a check, relying on executeBindings calling setValue only
            // with a non-null task.
            this.value.attachmentsClick(view); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to openTaskClicked; it is
     * installed on mboundView18.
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
     * Follows the same pattern but forwards to returnClick; it is installed on mboundView17.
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
     * Follows the same pattern but forwards to toTemplate; it is installed on the card.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ChildTaskViewModel value;
        public OnClickListenerImpl3 setValue(ChildTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The clicked view is passed unchanged to the model method.
            this.value.toTemplate(view); 
        }
    }
}
