/*
 * Binds one ManualTaskViewModel to a task card, copying its texts, colours, visibilities and click
 * handlers onto the card's views. setTask, or setVariable with id 107, registers the model for
 * change notifications in observer slot 0 and marks the whole task dirty. Each later property
 * notification reaches onChangeTask, which ORs one bit into mDirtyFlags. executeBindings, run by
 * the base class after requestRebind, takes and clears the dirty words under the lock, re-reads
 * only the getters whose bits are set and writes only the views those bits gate. Clicks go through
 * small cached listener objects that forward to view model methods.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

/**
 * Every view the binding writes is reached through a field. Named views come through the
 * ItemManualTaskBinding superclass and the rest through the mboundView fields below, while the
 * dirty words record which of them need a rewrite.
 */
public class ItemManualTaskBindingImpl extends ItemManualTaskBinding  {

    /**
     * No other binding layouts are included, so mapBindings gets null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout id of each view that no expression writes to a slot in the bindings array,
     * so mapBindings can still hand that view to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 52 to 62 follow the slots 0 to 51 used by views tagged for bindings; the array
        // size 63 passed in the public constructor covers both ranges.
        sViewsWithIds.put(R.id.taskLL, 52);
        sViewsWithIds.put(R.id.appCompatImageView, 53);
        sViewsWithIds.put(R.id.linearLayout3, 54);
        sViewsWithIds.put(R.id.relativeLayout2, 55);
        sViewsWithIds.put(R.id.textView3, 56);
        sViewsWithIds.put(R.id.shopNameView, 57);
        sViewsWithIds.put(R.id.integrationDateView, 58);
        sViewsWithIds.put(R.id.resultView, 59);
        sViewsWithIds.put(R.id.inputLayoutSupervisorComment, 60);
        sViewsWithIds.put(R.id.imageView3, 61);
        sViewsWithIds.put(R.id.textView6, 62);
    }
    // views
    private final LinearLayout mboundView1;
    /**
     * Views written by expressions but with no superclass field; the number in each name is the
     * view's slot in the bindings array, e.g. mboundView43 comes from bindings[43].
     */
    private final LinearLayout mboundView14;
    private final RelativeLayout mboundView19;
    private final RelativeLayout mboundView21;
    private final LocalizedTextView mboundView22;
    private final RelativeLayout mboundView23;
    private final TextView mboundView24;
    private final RelativeLayout mboundView25;
    private final TextView mboundView26;
    private final ConstraintLayout mboundView3;
    private final LinearLayout mboundView31;
    private final LinearLayout mboundView34;
    private final LinearLayout mboundView37;
    private final LinearLayout mboundView40;
    private final LinearLayout mboundView42;
    private final LocalizedTextView mboundView43;
    private final LinearLayout mboundView44;
    private final LinearLayout mboundView45;
    private final LinearLayout mboundView46;
    private final ConstraintLayout mboundView47;
    private final LocalizedTextView mboundView5;
    private final LocalizedTextView mboundView6;
    private final LocalizedTextView mboundView7;

    // listeners
    private OnClickListenerImpl mTaskOnQuestionsClickAndroidViewViewOnClickListener;
    /**
     * One cached instance per kind of click handler, created on first use in executeBindings and
     * then re-pointed at the current task on later passes instead of being replaced.
     */
    private OnClickListenerImpl1 mTaskExecutorAttsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mTaskAttachmentsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mTaskInfoClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mTaskLinkedTaskClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mTaskOnUpdateFormDataAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mTaskStartClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mTaskExportToExcelClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mTaskCloseClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl9 mTaskExecutionStatusClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl10 mTaskExecutorAttsAddClickAndroidViewViewOnClickListener;

    /**
     * Bits 0 to 45 mark single task properties (0x1 marks the task object itself) and bit 46
     * (0x400000000000) means rebind everything. The initial -1 sets all bits until the
     * constructor's invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second dirty word; invalidateAll and executeBindings both reset it to zero, and it only
     * seeds the local dirtyFlags1 at the start of each pass.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * Finds the views of the inflated root: mapBindings fills an array of 63 slots from the views'
     * binding tags and the sViewsWithIds table, and the private constructor takes the views out by
     * slot.
     */
    public ItemManualTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Hands each found view to the superclass, then fills the local fields; every cast depends on
     * the layout placing the stated view type in that slot, so a mismatch fails here with a
     * ClassCastException.
     */
    private ItemManualTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single slot 0 used for task;
        // the arguments follow the superclass constructor's parameter order, and three parameters
        // receive null.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[53]
            , (CardView) bindings[0]
            , (View) bindings[2]
            , (LinearLayout) bindings[9]
            , (LocalizedTextView) bindings[49]
            , (LocalizedTextView) bindings[39]
            , (LocalizedEditText) bindings[38]
            , (LocalizedButton) bindings[50]
            , (LocalizedButton) bindings[27]
            , (ImageView) bindings[61]
            , (LocalizedTextInputLayout) bindings[60]
            , (TextView) bindings[58]
            , (LinearLayout) bindings[48]
            , (LinearLayout) bindings[54]
            , null
            , (LocalizedTextView) bindings[4]
            , (LocalizedTextView) bindings[17]
            , (LinearLayout) bindings[55]
            , (TextView) bindings[59]
            , (LocalizedTextView) bindings[57]
            , null
            , (LocalizedEditText) bindings[41]
            , null
            , (LocalizedTextView) bindings[13]
            , (LocalizedButton) bindings[33]
            , (LocalizedTextView) bindings[10]
            , (LocalizedButton) bindings[36]
            , (LocalizedTextView) bindings[8]
            , (LocalizedTextView) bindings[12]
            , (LocalizedTextView) bindings[30]
            , (LocalizedTextView) bindings[29]
            , (LocalizedButton) bindings[51]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[52]
            , (LocalizedTextView) bindings[28]
            , (LocalizedButton) bindings[32]
            , (LocalizedTextView) bindings[16]
            , (LocalizedTextView) bindings[15]
            , (LocalizedButton) bindings[35]
            , (LocalizedTextView) bindings[20]
            , (LocalizedTextView) bindings[11]
            , (LocalizedTextView) bindings[56]
            , (LocalizedTextView) bindings[62]
            );
        // Once mapBindings has found a view, its lookup tag has served its purpose, so each tag is
        // cleared.
        this.card.setTag(null);
        this.categoryStatusColorView.setTag(null);
        this.closeDateLayout.setTag(null);
        this.closedCount.setTag(null);
        this.comment.setTag(null);
        this.editComment.setTag(null);
        this.exportToExcel.setTag(null);
        this.formCollectionUpdateBtn.setTag(null);
        this.linearLayout2.setTag(null);
        this.linkedTaskName.setTag(null);
        this.localizedTextView.setTag(null);
        // Views with no superclass field are stored from the same array slots before their tags
        // are cleared.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView19 = (RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (RelativeLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (LocalizedTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (RelativeLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (RelativeLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (LinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView34 = (LinearLayout) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView37 = (LinearLayout) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView40 = (LinearLayout) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView42 = (LinearLayout) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (LocalizedTextView) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (LinearLayout) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (LinearLayout) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (LinearLayout) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (ConstraintLayout) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView5 = (LocalizedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LocalizedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LocalizedTextView) bindings[7];
        this.mboundView7.setTag(null);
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
        // Links the root view to this binding, so the binding can later be looked up from the
        // view, e.g. through DataBindingUtil.getBinding.
        setRootTag(root);
        // Schedules the first pass, which writes every view from whatever task has been set by
        // then, or from the null defaults.
        invalidateAll();
    }

    /**
     * Sets only bit 46, which every dirtyFlags mask in executeBindings includes, so the next pass
     * re-reads every getter and writes every view. Example: after this call dirtyFlags is
     * 0x400000000000, and the test against the shop-name mask 0x400000080001 still passes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The flags are set inside the lock before the rebind is requested, so the scheduled pass
        // is sure to see them.
        requestRebind();
    }

    /**
     * True while any bit in either word waits for executeBindings, which zeroes both words at its
     * start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 107 is known here; the cast throws ClassCastException if an object other
     * than a ManualTaskViewModel, or null, comes with that id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (107 == variableId) {
            setTask((ManualTaskViewModel) variable);
        }
        else {
            // Any other id is left untouched and reported as not set, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is registered for notifications before it is stored, the dirty bit is set under
     * the lock, and only then is a rebind requested. Passing null unregisters the previous model
     * and binds the null defaults: null texts, no listeners, false flags.
     */
    @Override
    public void setTask(ManualTaskViewModel task) {
        // Slot 0 routes the model's property callbacks to onFieldChange with localFieldId 0;
        // registering a different object in the same slot removes the listener from the old one.
        updateRegistration(0, task);
        this.mTask = task;
        synchronized(this) {
            // Bit 0x1 is in every mask executeBindings tests against dirtyFlags, so replacing the
            // task rewrites all views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that variable 107 changed, separately from the
        // rebind requested next.
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observed object reports a change; a true result makes the
     * base class schedule a rebind, false leaves the views as they are.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTask((ManualTaskViewModel) object, fieldId);
        }
        // Slot 0 is the only observed slot, so any other id is ignored.
        return false;
    }
    /**
     * Maps each property id the task reports to one bit of mDirtyFlags, which executeBindings
     * later tests. For example, id 93 sets 0x80000, and the mask 0x400000080001 then re-reads
     * isShowShopName and rewrites only mboundView21's visibility. The mapping must stay in step
     * with the masks in executeBindings, since a bit that no mask tests changes no view.
     */
    private boolean onChangeTask(ManualTaskViewModel task, int fieldId) {
        // each observed property of the task marks its own dirty bit
        switch (fieldId) {
            // Id 0 reports that any property may have changed, so it sets the same bit as
            // replacing the task and every view is rewritten.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Bit 0x2 feeds only the isExecutor branch (mask 0x400000000003), which controls the
            // header listener and the executor and non-executor rows.
            case 38: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 96: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 59: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 60: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 73: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 24: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 46: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 45: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 69: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 18: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 91: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 68: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 112: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 98: {
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 94: {
                synchronized(this) {
                        mDirtyFlags |= 0x40000L;
                }
                return true;
            }
            case 93: {
                synchronized(this) {
                        mDirtyFlags |= 0x80000L;
                }
                return true;
            }
            case 83: {
                synchronized(this) {
                        mDirtyFlags |= 0x100000L;
                }
                return true;
            }
            case 89: {
                synchronized(this) {
                        mDirtyFlags |= 0x200000L;
                }
                return true;
            }
            case 58: {
                synchronized(this) {
                        mDirtyFlags |= 0x400000L;
                }
                return true;
            }
            case 57: {
                synchronized(this) {
                        mDirtyFlags |= 0x800000L;
                }
                return true;
            }
            case 92: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000000L;
                }
                return true;
            }
            case 77: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000000L;
                }
                return true;
            }
            case 87: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000000L;
                }
                return true;
            }
            case 64: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000000L;
                }
                return true;
            }
            case 31: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000000L;
                }
                return true;
            }
            case 30: {
                synchronized(this) {
                        mDirtyFlags |= 0x20000000L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                        mDirtyFlags |= 0x40000000L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x80000000L;
                }
                return true;
            }
            case 88: {
                synchronized(this) {
                        mDirtyFlags |= 0x100000000L;
                }
                return true;
            }
            case 85: {
                synchronized(this) {
                        mDirtyFlags |= 0x200000000L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                        mDirtyFlags |= 0x400000000L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x800000000L;
                }
                return true;
            }
            case 105: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000000000L;
                }
                return true;
            }
            case 103: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000000000L;
                }
                return true;
            }
            case 7: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000000000L;
                }
                return true;
            }
            case 63: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000000000L;
                }
                return true;
            }
            case 84: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000000000L;
                }
                return true;
            }
            case 39: {
                synchronized(this) {
                        mDirtyFlags |= 0x20000000000L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x40000000000L;
                }
                return true;
            }
            case 80: {
                synchronized(this) {
                        mDirtyFlags |= 0x80000000000L;
                }
                return true;
            }
            case 21: {
                synchronized(this) {
                        mDirtyFlags |= 0x100000000000L;
                }
                return true;
            }
            case 43: {
                synchronized(this) {
                        mDirtyFlags |= 0x200000000000L;
                }
                return true;
            }
        }
        // Unknown property ids return false, so the base class schedules no rebind for them.
        return false;
    }

    /**
     * Runs one binding pass in three stages. It reads the getters whose dirty bits are set,
     * derives a few combined values, then writes only the views whose masks match. Every
     * dirtyFlags mask includes 0x1 and 0x400000000000, so a new task or invalidateAll refreshes
     * everything, while a single property notification touches only its own views. Locals set by a
     * skipped branch get defaults that no write uses, because each write is gated by the same mask
     * as its read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags1;
        // The words are copied and cleared in one locked step; a notification arriving during the
        // pass sets a fresh bit and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0L;
        }
        // Read once into a local, so the whole pass works on one model even if setTask runs again
        // meanwhile.
        ManualTaskViewModel task = mTask;
        int minAttachmentsTextColor;
        OnClickListenerImpl5 updateFormDataListener;
        OnClickListenerImpl4 linkedTaskClickListener;
        OnClickListenerImpl2 attachmentsClickListener;
        OnClickListenerImpl1 executorAttsClickListener;
        boolean cleaning;
        boolean periodic;
        int statusStrokeColor;
        boolean executor;
        int textStartButton;
        int requiredAttsLabelVisibility;
        String deadlineDate;
        int textFinishButton;
        OnClickListenerImpl8 closeClickListener;
        int downloadFormBtnVisibility;
        int taskInfoVisibility;
        String supervisorCommentText;
        String status;
        int overdueCountVisibility;
        String name;
        int startVisibility;
        int exportToExcelVisibility;
        int supervisorCommentVisibility;
        String shopName;
        int commentVisibility;
        int addAttachmentsVisibility;
        String createdDate;
        int detailsVisibility;
        String result;
        String details;
        int executeStatusVisibility;
        int integrationDateColor;
        String linkedTaskNameText;
        String finishDate;
        String description;
        int integrationDateVisibility;
        int closeVisibility;
        int closedOpenVisibility;
        String integrationFileDate;
        int statusVisibility;
        String minAttachmentsText;
        int linkedTaskVisibility;
        int urgentVisibility;
        int authorAttachmentsVisibility;
        int executorAttachmentsVisibility;
        int notExecutorVisibility;
        int byLocalTimeText;
        String overdueResponseCount;
        int questionsVisibility;
        int queuedVisibility;
        int closedBySystemVisibility;
        OnClickListenerImpl10 executorAttsAddClickListener;
        int shopNameVisibility;
        int resultVisibility;
        String childComment;
        String closedCountText;
        OnClickListenerImpl6 startClickListener;
        OnClickListenerImpl7 exportToExcelClickListener;
        int closeDateVisibility;
        String linkedTaskTypeName;
        OnClickListenerImpl3 infoClickListener;
        String commentHint;
        OnClickListenerImpl9 executionStatusClickListener;
        OnClickListenerImpl questionsClickListener;
        int executorVisibility;
        int deadlineDateColor;

        // 0x7fffffffffff covers bits 0 to 46, i.e. every bit onChangeTask, setTask or
        // invalidateAll can set; with none set, no getter is called and every value takes its
        // default from the else branch.
        if ((dirtyFlags & 0x7fffffffffffL) != 0L) {
            // Each mask combines the rebind-all bit, the task bit 0x1 and the bit of the single
            // property behind the value, here 0x80000 from property id 93. With a null task, every
            // flag in this method falls back to false, so this row becomes GONE.
            long dirtyShowShopName = dirtyFlags & 0x400000080001L;
            if (dirtyShowShopName != 0L) {
                boolean showShopName;
                if (task != null) {
                    showShopName = task.isShowShopName();
                } else {
                    showShopName = false;
                }
                if (dirtyShowShopName != 0L) {
                    dirtyFlags1 |= showShopName ? 67108864L : 33554432L;
                }
                shopNameVisibility = showShopName ? View.VISIBLE : View.GONE;
            } else {
                // Zero equals View.VISIBLE, but it is never applied: the write to mboundView21 is
                // gated by the same mask, which is clear in this branch.
                shopNameVisibility = 0;
            }
            // The property bit here is 0x1000000, set by property id 92; it controls the result
            // row mboundView25.
            long dirtyShowResult = dirtyFlags & 0x400001000001L;
            if (dirtyShowResult != 0L) {
                boolean showResult;
                if (task != null) {
                    showResult = task.isShowResult();
                } else {
                    showResult = false;
                }
                if (dirtyShowResult != 0L) {
                    dirtyFlags1 |= showResult ? 64L : 32L;
                }
                resultVisibility = showResult ? View.VISIBLE : View.GONE;
            } else {
                resultVisibility = 0;
            }
            // No property bit is in this mask, so the listeners, hint, button texts and both
            // closing flags are refreshed only when the task is replaced or everything is
            // invalidated, never by a single property notification.
            long dirtyTask = dirtyFlags & 0x400000000001L;
            if (dirtyTask != 0L) {
                boolean wasClosedBySystem;
                boolean wasAttemptToCLose;
                if (task != null) {
                    // Each listener is created on first need and then reused; setValue points it
                    // at the current task and, for a non-null task, returns the listener itself.
                    questionsClickListener = (((mTaskOnQuestionsClickAndroidViewViewOnClickListener == null) ? (mTaskOnQuestionsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mTaskOnQuestionsClickAndroidViewViewOnClickListener).setValue(task));
                    linkedTaskTypeName = task.getLinkedTaskTypeName();
                    executorAttsClickListener = (((mTaskExecutorAttsClickAndroidViewViewOnClickListener == null) ? (mTaskExecutorAttsClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mTaskExecutorAttsClickAndroidViewViewOnClickListener).setValue(task));
                    attachmentsClickListener = (((mTaskAttachmentsClickAndroidViewViewOnClickListener == null) ? (mTaskAttachmentsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mTaskAttachmentsClickAndroidViewViewOnClickListener).setValue(task));
                    commentHint = task.commentHint();
                    infoClickListener = (((mTaskInfoClickAndroidViewViewOnClickListener == null) ? (mTaskInfoClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mTaskInfoClickAndroidViewViewOnClickListener).setValue(task));
                    linkedTaskClickListener = (((mTaskLinkedTaskClickAndroidViewViewOnClickListener == null) ? (mTaskLinkedTaskClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mTaskLinkedTaskClickAndroidViewViewOnClickListener).setValue(task));
                    textStartButton = task.textStartButton();
                    wasAttemptToCLose = task.isWasAttemptToCLose();
                    updateFormDataListener = (((mTaskOnUpdateFormDataAndroidViewViewOnClickListener == null) ? (mTaskOnUpdateFormDataAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mTaskOnUpdateFormDataAndroidViewViewOnClickListener).setValue(task));
                    startClickListener = (((mTaskStartClickAndroidViewViewOnClickListener == null) ? (mTaskStartClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mTaskStartClickAndroidViewViewOnClickListener).setValue(task));
                    exportToExcelClickListener = (((mTaskExportToExcelClickAndroidViewViewOnClickListener == null) ? (mTaskExportToExcelClickAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mTaskExportToExcelClickAndroidViewViewOnClickListener).setValue(task));
                    closeClickListener = (((mTaskCloseClickAndroidViewViewOnClickListener == null) ? (mTaskCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mTaskCloseClickAndroidViewViewOnClickListener).setValue(task));
                    wasClosedBySystem = task.isWasClosedBySystem();
                    textFinishButton = task.textFinishButton();
                    executionStatusClickListener = (((mTaskExecutionStatusClickAndroidViewViewOnClickListener == null) ? (mTaskExecutionStatusClickAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mTaskExecutionStatusClickAndroidViewViewOnClickListener).setValue(task));
                    executorAttsAddClickListener = (((mTaskExecutorAttsAddClickAndroidViewViewOnClickListener == null) ? (mTaskExecutorAttsAddClickAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : mTaskExecutorAttsAddClickAndroidViewViewOnClickListener).setValue(task));
                } else {
                    updateFormDataListener = null;
                    executorAttsAddClickListener = null;
                    startClickListener = null;
                    executorAttsClickListener = null;
                    attachmentsClickListener = null;
                    infoClickListener = null;
                    linkedTaskClickListener = null;
                    questionsClickListener = null;
                    linkedTaskTypeName = null;
                    commentHint = null;
                    exportToExcelClickListener = null;
                    closeClickListener = null;
                    executionStatusClickListener = null;
                    textStartButton = 0;
                    wasAttemptToCLose = false;
                    wasClosedBySystem = false;
                    textFinishButton = 0;
                }
                if (dirtyTask != 0L) {
                    dirtyFlags1 |= wasAttemptToCLose ? 268435456L : 134217728L;
                }
                if (dirtyTask != 0L) {
                    dirtyFlags1 |= wasClosedBySystem ? 256L : 128L;
                }
                // Picks the text colour of mboundView43 from the view's resources: the alert
                // colour once isWasAttemptToCLose is true, the primary colour otherwise.
                minAttachmentsTextColor = ((wasAttemptToCLose) ? (getColorFromResource(this.mboundView43, R.color.wrs_alert_color)) : (getColorFromResource(this.mboundView43, R.color.wrs_color_primary)));
                // mboundView7 shows only when isWasClosedBySystem is true.
                closedBySystemVisibility = wasClosedBySystem ? View.VISIBLE : View.GONE;
            } else {
                // The listeners fall back to null here, but most views that receive them are
                // written only under mask 0x400000000001, which is clear in this branch, so those
                // views keep their current listeners.
                updateFormDataListener = null;
                startClickListener = null;
                executorAttsClickListener = null;
                attachmentsClickListener = null;
                infoClickListener = null;
                linkedTaskClickListener = null;
                questionsClickListener = null;
                executorAttsAddClickListener = null;
                linkedTaskTypeName = null;
                commentHint = null;
                exportToExcelClickListener = null;
                closeClickListener = null;
                executionStatusClickListener = null;
                minAttachmentsTextColor = 0;
                closedBySystemVisibility = 0;
                textStartButton = 0;
                textFinishButton = 0;
            }
            // Bit 0x10000000000 from property id 84 gates mboundView43's visibility; that view's
            // text and colour have masks of their own.
            long dirtyRequiredAttsLabel = dirtyFlags & 0x410000000001L;
            if (dirtyRequiredAttsLabel != 0L) {
                boolean shouldShowRequiredAttsLabel;
                if (task != null) {
                    shouldShowRequiredAttsLabel = task.isShouldShowRequiredAttsLabel();
                } else {
                    shouldShowRequiredAttsLabel = false;
                }
                if (dirtyRequiredAttsLabel != 0L) {
                    // This outcome bit lies above bit 46, outside every mask the write stage
                    // tests, so it does not change which views are written.
                    dirtyFlags |= shouldShowRequiredAttsLabel ? 4611686018427387904L : 2305843009213693952L;
                }
                requiredAttsLabelVisibility = shouldShowRequiredAttsLabel ? View.VISIBLE : View.GONE;
            } else {
                requiredAttsLabelVisibility = 0;
            }
            // Bit 0x800 from property id 26 re-reads the deadline text; with a null task the text
            // becomes null.
            if ((dirtyFlags & 0x400000000801L) != 0L && task != null) {
                deadlineDate = task.getDeadlineDate();
            } else {
                deadlineDate = null;
            }
            long dirtyDownloadFormBtn = dirtyFlags & 0x400004000001L;
            if (dirtyDownloadFormBtn != 0L) {
                boolean showDownloadFormBtn;
                if (task != null) {
                    showDownloadFormBtn = task.isShowDownloadFormBtn();
                } else {
                    showDownloadFormBtn = false;
                }
                if (dirtyDownloadFormBtn != 0L) {
                    dirtyFlags1 |= showDownloadFormBtn ? 68719476736L : 34359738368L;
                }
                downloadFormBtnVisibility = showDownloadFormBtn ? View.VISIBLE : View.GONE;
            } else {
                downloadFormBtnVisibility = 0;
            }
            // Bit 0x400 from property id 18 is shared: it refreshes taskInfo's visibility here
            // and, through the periodic block, the combined textView2 visibility.
            long dirtyCleaning = dirtyFlags & 0x400000000401L;
            if (dirtyCleaning != 0L) {
                if (task != null) {
                    cleaning = task.isCleaning();
                } else {
                    cleaning = false;
                }
                if (dirtyCleaning != 0L) {
                    if (cleaning) {
                        dirtyFlags1 |= 0x400000000000L;
                    } else {
                        dirtyFlags1 |= 0x200000000000L;
                    }
                }
                // The info button is hidden for a cleaning task and shown otherwise.
                taskInfoVisibility = cleaning ? View.GONE : View.VISIBLE;
            } else {
                taskInfoVisibility = 0;
                // cleaning stays false here, but it may still be read later if the periodic block
                // needs it for textView2.
                cleaning = false;
            }
            if ((dirtyFlags & 0x402000000001L) != 0L && task != null) {
                supervisorCommentText = task.getSupervisorComment();
            } else {
                supervisorCommentText = null;
            }
            if ((dirtyFlags & 0x400000040001L) != 0L && task != null) {
                status = task.getStatus();
            } else {
                status = null;
            }
            long dirtyOverdueCount = dirtyFlags & 0x400000004001L;
            if (dirtyOverdueCount != 0L) {
                boolean showOverdueCount;
                if (task != null) {
                    showOverdueCount = task.isShowOverdueCount();
                } else {
                    showOverdueCount = false;
                }
                if (dirtyOverdueCount != 0L) {
                    dirtyFlags1 |= showOverdueCount ? 274877906944L : 137438953472L;
                }
                overdueCountVisibility = showOverdueCount ? View.VISIBLE : View.GONE;
            } else {
                overdueCountVisibility = 0;
            }
            if ((dirtyFlags & 0x400008000001L) != 0L && task != null) {
                name = task.getName();
            } else {
                name = null;
            }
            // Bit 0x800000000 from property id 17 refreshes the child comment, which feeds both
            // comment and editComment.
            childComment = (dirtyFlags & 0x400800000001L) != 0L && task != null ? task.getChildComment() : null;
            // Bit 0x40000000 from property id 13 controls taskOpen's visibility; the button's text
            // and listener come only from the task-wide block.
            long dirtyCanStart = dirtyFlags & 0x400040000001L;
            if (dirtyCanStart != 0L) {
                boolean canStart;
                if (task != null) {
                    canStart = task.isCanStart();
                } else {
                    canStart = false;
                }
                if (dirtyCanStart != 0L) {
                    dirtyFlags1 |= canStart ? 17179869184L : 8589934592L;
                }
                startVisibility = canStart ? View.VISIBLE : View.GONE;
            } else {
                startVisibility = 0;
            }
            // isPeriodic is read when any of three property bits is set: 0x200 (id 69) for
            // exportToExcel, 0x400 (id 18) for textView2 and 0x80000000000 (id 80) for
            // linearLayout2, since all three visibilities depend on it.
            if ((dirtyFlags & 0x480000000601L) != 0L) {
                if (task != null) {
                    periodic = task.isPeriodic();
                } else {
                    periodic = false;
                }
                if ((dirtyFlags & 0x400000000201L) != 0L) {
                    dirtyFlags |= periodic ? 1125899906842624L : 562949953421312L;
                }
                if ((dirtyFlags & 0x480000000201L) != 0L) {
                    // A false periodic leaves routed to decide linearLayout2's visibility, so bit
                    // 0x8 in dirtyFlags1 asks for isRouted to be read later; when periodic is true
                    // the row is GONE either way and isRouted is not called.
                    if (periodic) {
                        dirtyFlags1 |= 0x10L;
                    } else {
                        dirtyFlags1 |= 0x8L;
                    }
                }
                // In the same way, a false periodic sets 0x200 in dirtyFlags1 so that isCleaning
                // is read for textView2 even when the cleaning block above was skipped.
                if ((dirtyFlags & 0x400000000601L) != 0L) {
                    if (periodic) {
                        dirtyFlags1 |= 0x400L;
                    } else {
                        dirtyFlags1 |= 0x200L;
                    }
                }
                // The export button is hidden only for a periodic task whose bit 0x200 or a full
                // rebind is pending. If only id 18 or 80 caused the read, the value here is
                // VISIBLE, but the export write skips it through its own mask.
                if ((dirtyFlags & 0x400000000201L) != 0L && periodic) {
                    exportToExcelVisibility = View.GONE;
                } else {
                    exportToExcelVisibility = View.VISIBLE;
                }
            } else {
                // With none of the three bits set, periodic stays false, and both combined
                // expressions that use it are skipped by masks that are subsets of this one.
                periodic = false;
                exportToExcelVisibility = 0;
            }
            long dirtySupervisorCommentVisible = dirtyFlags & 0x401000000001L;
            if (dirtySupervisorCommentVisible != 0L) {
                boolean supervisorCommentVisible;
                if (task != null) {
                    supervisorCommentVisible = task.isSupervisorCommentVisible();
                } else {
                    supervisorCommentVisible = false;
                }
                if (dirtySupervisorCommentVisible != 0L) {
                    dirtyFlags1 |= supervisorCommentVisible ? 4L : 2L;
                }
                supervisorCommentVisibility = supervisorCommentVisible ? View.VISIBLE : View.GONE;
            } else {
                supervisorCommentVisibility = 0;
            }
            if ((dirtyFlags & 0x400000100001L) != 0L && task != null) {
                shopName = task.getShopName();
            } else {
                shopName = null;
            }
            long dirtyCommentVisible = dirtyFlags & 0x400400000001L;
            if (dirtyCommentVisible != 0L) {
                boolean commentVisible;
                if (task != null) {
                    commentVisible = task.isCommentVisible();
                } else {
                    commentVisible = false;
                }
                if (dirtyCommentVisible != 0L) {
                    dirtyFlags1 |= commentVisible ? 16384L : 8192L;
                }
                commentVisibility = commentVisible ? View.VISIBLE : View.GONE;
            } else {
                commentVisibility = 0;
            }
            // Bit 0x40000000000 from property id 10 shows or hides mboundView46, the
            // add-attachments row.
            long dirtyCanAddAttachments = dirtyFlags & 0x440000000001L;
            if (dirtyCanAddAttachments != 0L) {
                boolean canAddAttachments;
                if (task != null) {
                    canAddAttachments = task.isCanAddAttachments();
                } else {
                    canAddAttachments = false;
                }
                if (dirtyCanAddAttachments != 0L) {
                    dirtyFlags |= canAddAttachments ? 281474976710656L : 140737488355328L;
                }
                addAttachmentsVisibility = canAddAttachments ? View.VISIBLE : View.GONE;
            } else {
                addAttachmentsVisibility = 0;
            }
            if ((dirtyFlags & 0x400000000041L) != 0L && task != null) {
                createdDate = task.getCreatedDate();
            } else {
                createdDate = null;
            }
            long dirtyDetails = dirtyFlags & 0x400010000001L;
            if (dirtyDetails != 0L) {
                if (task != null) {
                    details = task.getDetails();
                } else {
                    details = null;
                }
                boolean detailsEmpty;
                // A null details string counts as not empty, so taskDetails stays VISIBLE with
                // null text; only an empty string hides it.
                if (details != null) {
                    detailsEmpty = details.isEmpty();
                } else {
                    detailsEmpty = false;
                }
                if (dirtyDetails != 0L) {
                    dirtyFlags |= detailsEmpty ? 4503599627370496L : 2251799813685248L;
                }
                detailsVisibility = detailsEmpty ? View.GONE : View.VISIBLE;
            } else {
                details = null;
                detailsVisibility = 0;
            }
            if ((dirtyFlags & 0x400002000001L) != 0L && task != null) {
                result = task.getResult();
            } else {
                result = null;
            }
            // Bit 0x200000000000 from property id 43 is the highest property bit; an exemplar task
            // hides taskExecuteStatus.
            long dirtyExemplar = dirtyFlags & 0x600000000001L;
            if (dirtyExemplar != 0L) {
                boolean exemplar;
                if (task != null) {
                    exemplar = task.isExemplar();
                } else {
                    exemplar = false;
                }
                if (dirtyExemplar != 0L) {
                    dirtyFlags1 |= exemplar ? 65536L : 32768L;
                }
                executeStatusVisibility = exemplar ? View.GONE : View.VISIBLE;
            } else {
                executeStatusVisibility = 0;
            }
            // The integration date colour goes straight to setTextColor as a colour int; it is 0
            // for a null task.
            if ((dirtyFlags & 0x400000800001L) != 0L && task != null) {
                integrationDateColor = task.getIntegrationDateColor();
            } else {
                integrationDateColor = 0;
            }
            if ((dirtyFlags & 0x400000000011L) != 0L && task != null) {
                linkedTaskNameText = task.getLinkedTaskName();
            } else {
                linkedTaskNameText = null;
            }
            if ((dirtyFlags & 0x400000000101L) != 0L && task != null) {
                finishDate = task.getFinishDate();
            } else {
                finishDate = null;
            }
            if ((dirtyFlags & 0x400020000001L) != 0L && task != null) {
                description = task.getDescription();
            } else {
                description = null;
            }
            long dirtyShowIntegrationDate = dirtyFlags & 0x400000200001L;
            if (dirtyShowIntegrationDate != 0L) {
                boolean showIntegrationDate;
                if (task != null) {
                    showIntegrationDate = task.isShowIntegrationDate();
                } else {
                    showIntegrationDate = false;
                }
                if (dirtyShowIntegrationDate != 0L) {
                    dirtyFlags |= showIntegrationDate ? 288230376151711744L : 144115188075855872L;
                }
                integrationDateVisibility = showIntegrationDate ? View.VISIBLE : View.GONE;
            } else {
                integrationDateVisibility = 0;
            }
            // Bit 0x80000000 from property id 11 controls taskClose's visibility; its text and
            // listener change only with the task.
            long dirtyCanClose = dirtyFlags & 0x400080000001L;
            if (dirtyCanClose != 0L) {
                boolean canClose;
                if (task != null) {
                    canClose = task.isCanClose();
                } else {
                    canClose = false;
                }
                if (dirtyCanClose != 0L) {
                    dirtyFlags1 |= canClose ? 281474976710656L : 140737488355328L;
                }
                closeVisibility = canClose ? View.VISIBLE : View.GONE;
            } else {
                closeVisibility = 0;
            }
            long dirtyShowClosed = dirtyFlags & 0x400200000001L;
            if (dirtyShowClosed != 0L) {
                boolean showClosed;
                if (task != null) {
                    showClosed = task.isShowClosed();
                } else {
                    showClosed = false;
                }
                if (dirtyShowClosed != 0L) {
                    dirtyFlags1 |= showClosed ? 4398046511104L : 2199023255552L;
                }
                closedOpenVisibility = showClosed ? View.VISIBLE : View.GONE;
            } else {
                closedOpenVisibility = 0;
            }
            if ((dirtyFlags & 0x400000400001L) != 0L && task != null) {
                integrationFileDate = task.getIntegrationFileDate();
            } else {
                integrationFileDate = null;
            }
            long dirtyStatusVisible = dirtyFlags & 0x400000020001L;
            if (dirtyStatusVisible != 0L) {
                boolean statusVisible;
                if (task != null) {
                    statusVisible = task.getStatusVisible();
                } else {
                    statusVisible = false;
                }
                if (dirtyStatusVisible != 0L) {
                    dirtyFlags1 |= statusVisible ? 1099511627776L : 549755813888L;
                }
                statusVisibility = statusVisible ? View.VISIBLE : View.GONE;
            } else {
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0x408000000001L) != 0L && task != null) {
                minAttachmentsText = task.getMinAttachmentsText();
            } else {
                minAttachmentsText = null;
            }
            // Bit 0x8 from property id 59 shows or hides the linked-task row mboundView3, whose
            // texts come from bit 0x10 and the task-wide block.
            long dirtyLinkedTask = dirtyFlags & 0x400000000009L;
            if (dirtyLinkedTask != 0L) {
                boolean linkedTask;
                if (task != null) {
                    linkedTask = task.isLinkedTask();
                } else {
                    linkedTask = false;
                }
                if (dirtyLinkedTask != 0L) {
                    dirtyFlags |= linkedTask ? 18014398509481984L : 9007199254740992L;
                }
                linkedTaskVisibility = linkedTask ? View.VISIBLE : View.GONE;
            } else {
                linkedTaskVisibility = 0;
            }
            // Bit 0x100000000000 from property id 21 refreshes the closed-count text.
            closedCountText = (dirtyFlags & 0x500000000001L) != 0L && task != null ? task.getClosedCount() : null;
            long dirtyUrgent = dirtyFlags & 0x400000010001L;
            if (dirtyUrgent != 0L) {
                boolean urgent;
                if (task != null) {
                    urgent = task.isUrgent();
                } else {
                    urgent = false;
                }
                if (dirtyUrgent != 0L) {
                    dirtyFlags |= urgent ? 1152921504606846976L : 576460752303423488L;
                }
                urgentVisibility = urgent ? View.VISIBLE : View.GONE;
            } else {
                urgentVisibility = 0;
            }
            // Bit 0x80 from property id 46 shows closeDateLayout only for a finished task; the
            // date text itself uses bit 0x100.
            long dirtyFinished = dirtyFlags & 0x400000000081L;
            if (dirtyFinished != 0L) {
                boolean finished;
                if (task != null) {
                    finished = task.isFinished();
                } else {
                    finished = false;
                }
                if (dirtyFinished != 0L) {
                    dirtyFlags1 |= finished ? 1073741824L : 536870912L;
                }
                closeDateVisibility = finished ? View.VISIBLE : View.GONE;
            } else {
                closeDateVisibility = 0;
            }
            // Bit 0x4 from property id 96 refreshes the category strip colour; the default 0, used
            // for a null task, gives a transparent background.
            statusStrokeColor = (dirtyFlags & 0x400000000005L) != 0L && task != null ? task.getStatusStrokeColor() : 0;
            long dirtyAuthorAttachments = dirtyFlags & 0x404000000001L;
            if (dirtyAuthorAttachments != 0L) {
                boolean authorAttachmentsExist;
                if (task != null) {
                    authorAttachmentsExist = task.isAuthorAttachmentsExist();
                } else {
                    authorAttachmentsExist = false;
                }
                if (dirtyAuthorAttachments != 0L) {
                    dirtyFlags1 |= authorAttachmentsExist ? 262144L : 131072L;
                }
                authorAttachmentsVisibility = authorAttachmentsExist ? View.VISIBLE : View.GONE;
            } else {
                authorAttachmentsVisibility = 0;
            }
            long dirtyExecutorAttachments = dirtyFlags & 0x420000000001L;
            if (dirtyExecutorAttachments != 0L) {
                boolean executorAttachmentsExist;
                if (task != null) {
                    executorAttachmentsExist = task.isExecutorAttachmentsExist();
                } else {
                    executorAttachmentsExist = false;
                }
                if (dirtyExecutorAttachments != 0L) {
                    dirtyFlags1 |= executorAttachmentsExist ? 16777216L : 8388608L;
                }
                executorAttachmentsVisibility = executorAttachmentsExist ? View.VISIBLE : View.GONE;
            } else {
                executorAttachmentsVisibility = 0;
            }
            // isExecutor decides two opposite visibilities and, through dirtyFlags1, whether the
            // execution-status listener must be rebuilt for the header.
            long dirtyExecutorFlag = dirtyFlags & 0x400000000003L;
            if (dirtyExecutorFlag != 0L) {
                if (task != null) {
                    executor = task.isExecutor();
                } else {
                    executor = false;
                }
                if (dirtyExecutorFlag != 0L) {
                    if (executor) {
                        dirtyFlags1 |= 0x1L;
                        dirtyFlags1 |= 0x100000L;
                        dirtyFlags1 |= 0x400000L;
                    } else {
                        // For a non-executor, bit 0x80000 in dirtyFlags1 later makes sure the
                        // execution-status listener exists even if the task-wide block was
                        // skipped; the bit set in dirtyFlags lies outside every write mask.
                        dirtyFlags |= 0x8000000000000000L;
                        dirtyFlags1 |= 0x80000L;
                        dirtyFlags1 |= 0x200000L;
                    }
                }
                // The executor rows mboundView31, 34 and 45 and the non-executor row mboundView47
                // always get opposite visibilities from the same flag.
                executorVisibility = executor ? View.VISIBLE : View.GONE;
                notExecutorVisibility = executor ? View.GONE : View.VISIBLE;
            } else {
                executorVisibility = 0;
                notExecutorVisibility = 0;
                executor = false;
            }
            // byLocalTimeText is an int passed to TextView.setText(int), so it is a string
            // resource id from the model.
            if ((dirtyFlags & 0x400000002001L) != 0L && task != null) {
                byLocalTimeText = task.getByLocalTimeText();
            } else {
                byLocalTimeText = 0;
            }
            if ((dirtyFlags & 0x400000008001L) != 0L && task != null) {
                overdueResponseCount = task.getOverdueResponseCount();
            } else {
                overdueResponseCount = null;
            }
            // Bit 0x100000000 from property id 88 toggles taskQuestions; its listener comes from
            // the task-wide block.
            long dirtyShowForm = dirtyFlags & 0x400100000001L;
            if (dirtyShowForm != 0L) {
                boolean showForm;
                if (task != null) {
                    showForm = task.isShowForm();
                } else {
                    showForm = false;
                }
                if (dirtyShowForm != 0L) {
                    dirtyFlags |= showForm ? 72057594037927936L : 36028797018963968L;
                }
                questionsVisibility = showForm ? View.VISIBLE : View.GONE;
            } else {
                questionsVisibility = 0;
            }
            // Bit 0x20 from property id 73 shows or hides mboundView6.
            long dirtyQueued = dirtyFlags & 0x400000000021L;
            if (dirtyQueued != 0L) {
                boolean queued;
                if (task != null) {
                    queued = task.getQueued();
                } else {
                    queued = false;
                }
                if (dirtyQueued != 0L) {
                    dirtyFlags1 |= queued ? 4096L : 2048L;
                }
                queuedVisibility = queued ? View.VISIBLE : View.GONE;
            } else {
                queuedVisibility = 0;
            }
            // Bit 0x1000 from property id 27 refreshes one colour that is later applied to four
            // views.
            if ((dirtyFlags & 0x400000001001L) != 0L && task != null) {
                deadlineDateColor = task.getDeadlineDateColor();
            } else {
                deadlineDateColor = 0;
            }
        } else {
            // No dirty bit is set, so every value takes a default, and since each write below
            // needs a dirtyFlags bit, none of them is used. dirtyFlags1 starts from mDirtyFlags_1,
            // which is zero after construction, so the follow-up reads are skipped as well.
            updateFormDataListener = null;
            childComment = null;
            closedCountText = null;
            exportToExcelClickListener = null;
            executorAttsClickListener = null;
            attachmentsClickListener = null;
            commentHint = null;
            linkedTaskClickListener = null;
            startClickListener = null;
            infoClickListener = null;
            questionsClickListener = null;
            linkedTaskTypeName = null;
            executorAttsAddClickListener = null;
            executionStatusClickListener = null;
            deadlineDate = null;
            closeClickListener = null;
            supervisorCommentText = null;
            status = null;
            name = null;
            shopName = null;
            createdDate = null;
            result = null;
            details = null;
            linkedTaskNameText = null;
            finishDate = null;
            description = null;
            integrationFileDate = null;
            minAttachmentsText = null;
            overdueResponseCount = null;
            minAttachmentsTextColor = 0;
            closeDateVisibility = 0;
            resultVisibility = 0;
            shopNameVisibility = 0;
            closedBySystemVisibility = 0;
            cleaning = false;
            periodic = false;
            statusStrokeColor = 0;
            executor = false;
            textStartButton = 0;
            requiredAttsLabelVisibility = 0;
            textFinishButton = 0;
            downloadFormBtnVisibility = 0;
            taskInfoVisibility = 0;
            overdueCountVisibility = 0;
            startVisibility = 0;
            exportToExcelVisibility = 0;
            supervisorCommentVisibility = 0;
            commentVisibility = 0;
            addAttachmentsVisibility = 0;
            detailsVisibility = 0;
            executeStatusVisibility = 0;
            integrationDateColor = 0;
            integrationDateVisibility = 0;
            closeVisibility = 0;
            closedOpenVisibility = 0;
            statusVisibility = 0;
            linkedTaskVisibility = 0;
            urgentVisibility = 0;
            authorAttachmentsVisibility = 0;
            executorAttachmentsVisibility = 0;
            executorVisibility = 0;
            notExecutorVisibility = 0;
            byLocalTimeText = 0;
            questionsVisibility = 0;
            queuedVisibility = 0;
            deadlineDateColor = 0;
        }
        // values only needed for the combined visibility expressions below
        if ((dirtyFlags1 & 0x200L) != 0L) {
            if (task != null) {
                cleaning = task.isCleaning();
            }
            if ((dirtyFlags & 0x400000000401L) != 0L) {
                if (cleaning) {
                    dirtyFlags1 |= 0x400000000000L;
                } else {
                    dirtyFlags1 |= 0x200000000000L;
                }
            }
        }
        // isRouted is called only when bit 0x8 shows periodic was false; otherwise routed stays
        // false, which does no harm because periodic alone then hides linearLayout2.
        boolean routed = (dirtyFlags1 & 0x8L) != 0L && task != null ? task.isRouted() : false;
        // Example: only property id 38 changed, so dirtyFlags is 0x2 and the task-wide block left
        // executionStatusClickListener null. If isExecutor returns false, bit 0x80000 is set and
        // the listener is rebuilt here, so the header gets a working listener instead of null.
        if ((dirtyFlags1 & 0x80000L) != 0L && task != null) {
            executionStatusClickListener = (((mTaskExecutionStatusClickAndroidViewViewOnClickListener == null) ? (mTaskExecutionStatusClickAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mTaskExecutionStatusClickAndroidViewViewOnClickListener).setValue(task));
        }
        long dirtyPeriodicRouted = dirtyFlags & 0x480000000201L;
        int routeVisibility;
        if (dirtyPeriodicRouted != 0L) {
            // The row is hidden if either flag holds. Periodic true gives GONE without consulting
            // routed, periodic false with routed true gives GONE, and both false gives VISIBLE.
            routeVisibility = (periodic || routed) ? View.GONE : View.VISIBLE;
        } else {
            routeVisibility = 0;
        }
        long dirtyPeriodicCleaning = dirtyFlags & 0x400000000601L;
        int textView2Visibility;
        if (dirtyPeriodicCleaning != 0L) {
            // The same rule applies, with cleaning in place of routed.
            textView2Visibility = (periodic || cleaning) ? View.GONE : View.VISIBLE;
        } else {
            textView2Visibility = 0;
        }
        long dirtyExecutor = dirtyFlags & 0x400000000003L;
        // only a non-executor can open the execution status from the header
        OnClickListenerImpl9 headerClickListener = dirtyExecutor != 0L && !executor ? executionStatusClickListener : null;
        if ((dirtyFlags & 0x400000000005L) != 0L) {
            // The colour int is wrapped in a drawable so that it can serve as the view's
            // background.
            ViewBindingAdapter.setBackground(this.categoryStatusColorView, Converters.convertColorToDrawable(statusStrokeColor));
        }
        if ((dirtyFlags & 0x400000000081L) != 0L) {
            this.closeDateLayout.setVisibility(closeDateVisibility);
        }
        if ((dirtyFlags & 0x500000000001L) != 0L) {
            TextViewBindingAdapter.setText(this.closedCount, closedCountText);
        }
        if ((dirtyFlags & 0x400800000001L) != 0L) {
            // Both views show the same child comment through setHtmlText, a method of their own
            // view classes.
            this.comment.setHtmlText(childComment);
            this.editComment.setHtmlText(childComment);
        }
        // Only the task bit or bit 46 reaches this block, matching the task-wide reads, so
        // listeners, hint and button texts change only with a new task or a full rebind.
        if ((dirtyFlags & 0x400000000001L) != 0L) {
            this.editComment.setHint(commentHint);
            this.exportToExcel.setOnClickListener(exportToExcelClickListener);
            this.formCollectionUpdateBtn.setOnClickListener(updateFormDataListener);
            this.mboundView3.setOnClickListener(linkedTaskClickListener);
            this.mboundView42.setOnClickListener(attachmentsClickListener);
            // mboundView43's colour, text and visibility depend on three separate masks, so each
            // can change without the others.
            this.mboundView43.setTextColor(minAttachmentsTextColor);
            this.mboundView44.setOnClickListener(executorAttsClickListener);
            this.mboundView46.setOnClickListener(executorAttsAddClickListener);
            TextViewBindingAdapter.setText(this.mboundView5, linkedTaskTypeName);
            this.mboundView7.setVisibility(closedBySystemVisibility);
            this.taskClose.setOnClickListener(closeClickListener);
            // textFinishButton and textStartButton go to setText(int), which takes a string
            // resource id.
            this.taskClose.setText(textFinishButton);
            // taskClosedOpen and taskQuestions share one questions listener instance.
            this.taskClosedOpen.setOnClickListener(questionsClickListener);
            this.taskExecuteStatus.setOnClickListener(executionStatusClickListener);
            this.taskInfo.setOnClickListener(infoClickListener);
            this.taskOpen.setOnClickListener(startClickListener);
            this.taskOpen.setText(textStartButton);
            this.taskQuestions.setOnClickListener(questionsClickListener);
        }
        if ((dirtyFlags & 0x400000000201L) != 0L) {
            // Written only when bit 0x200 or a full rebind is pending, never when only id 18 or 80
            // caused the periodic read.
            this.exportToExcel.setVisibility(exportToExcelVisibility);
        }
        if ((dirtyFlags & 0x400004000001L) != 0L) {
            this.formCollectionUpdateBtn.setVisibility(downloadFormBtnVisibility);
        }
        if (dirtyPeriodicRouted != 0L) {
            this.linearLayout2.setVisibility(routeVisibility);
        }
        if ((dirtyFlags & 0x400000000011L) != 0L) {
            TextViewBindingAdapter.setText(this.linkedTaskName, linkedTaskNameText);
        }
        if ((dirtyFlags & 0x400000010001L) != 0L) {
            this.localizedTextView.setVisibility(urgentVisibility);
        }
        if (dirtyExecutor != 0L) {
            // Runs on task replacement, on a full rebind or on property id 38, using the listener
            // settled just above.
            this.mboundView1.setOnClickListener(headerClickListener);
            this.mboundView31.setVisibility(executorVisibility);
            this.mboundView34.setVisibility(executorVisibility);
            this.mboundView45.setVisibility(executorVisibility);
            this.mboundView47.setVisibility(notExecutorVisibility);
        }
        if ((dirtyFlags & 0x400000004001L) != 0L) {
            this.mboundView14.setVisibility(overdueCountVisibility);
        }
        if ((dirtyFlags & 0x400000020001L) != 0L) {
            this.mboundView19.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x400000080001L) != 0L) {
            this.mboundView21.setVisibility(shopNameVisibility);
        }
        if ((dirtyFlags & 0x400000100001L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView22, shopName);
        }
        if ((dirtyFlags & 0x400000200001L) != 0L) {
            this.mboundView23.setVisibility(integrationDateVisibility);
        }
        if ((dirtyFlags & 0x400000400001L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView24, integrationFileDate);
        }
        if ((dirtyFlags & 0x400000800001L) != 0L) {
            // The text and colour of mboundView24 use different property bits, 0x400000 and
            // 0x800000.
            this.mboundView24.setTextColor(integrationDateColor);
        }
        if ((dirtyFlags & 0x400001000001L) != 0L) {
            this.mboundView25.setVisibility(resultVisibility);
        }
        if ((dirtyFlags & 0x400002000001L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView26, result);
        }
        if ((dirtyFlags & 0x400000000009L) != 0L) {
            this.mboundView3.setVisibility(linkedTaskVisibility);
        }
        if ((dirtyFlags & 0x400400000001L) != 0L) {
            this.mboundView37.setVisibility(commentVisibility);
        }
        if ((dirtyFlags & 0x401000000001L) != 0L) {
            this.mboundView40.setVisibility(supervisorCommentVisibility);
        }
        if ((dirtyFlags & 0x404000000001L) != 0L) {
            this.mboundView42.setVisibility(authorAttachmentsVisibility);
        }
        if ((dirtyFlags & 0x408000000001L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView43, minAttachmentsText);
        }
        if ((dirtyFlags & 0x410000000001L) != 0L) {
            this.mboundView43.setVisibility(requiredAttsLabelVisibility);
        }
        if ((dirtyFlags & 0x420000000001L) != 0L) {
            this.mboundView44.setVisibility(executorAttachmentsVisibility);
        }
        if ((dirtyFlags & 0x440000000001L) != 0L) {
            this.mboundView46.setVisibility(addAttachmentsVisibility);
        }
        if ((dirtyFlags & 0x400000000021L) != 0L) {
            this.mboundView6.setVisibility(queuedVisibility);
        }
        if ((dirtyFlags & 0x402000000001L) != 0L) {
            this.supervisorComment.setHtmlText(supervisorCommentText);
        }
        if ((dirtyFlags & 0x400000002001L) != 0L) {
            // The text and colour of taskByLocalTime come from different bits, 0x2000 and 0x1000.
            this.taskByLocalTime.setText(byLocalTimeText);
        }
        if ((dirtyFlags & 0x400000001001L) != 0L) {
            // One deadline colour is applied to the four deadline and overdue views together.
            this.taskByLocalTime.setTextColor(deadlineDateColor);
            this.taskDeadline.setTextColor(deadlineDateColor);
            this.taskOverdue.setTextColor(deadlineDateColor);
            this.taskOverdueLabel.setTextColor(deadlineDateColor);
        }
        if ((dirtyFlags & 0x400080000001L) != 0L) {
            this.taskClose.setVisibility(closeVisibility);
        }
        if ((dirtyFlags & 0x400000000101L) != 0L) {
            TextViewBindingAdapter.setText(this.taskCloseDate, finishDate);
        }
        if ((dirtyFlags & 0x400200000001L) != 0L) {
            this.taskClosedOpen.setVisibility(closedOpenVisibility);
        }
        if ((dirtyFlags & 0x400000000041L) != 0L) {
            TextViewBindingAdapter.setText(this.taskCreatedDate, createdDate);
        }
        if ((dirtyFlags & 0x400000000801L) != 0L) {
            TextViewBindingAdapter.setText(this.taskDeadline, deadlineDate);
        }
        if ((dirtyFlags & 0x400020000001L) != 0L) {
            this.taskDescription.setHtmlText(description);
        }
        if ((dirtyFlags & 0x400010000001L) != 0L) {
            TextViewBindingAdapter.setText(this.taskDetails, details);
            // Text and visibility share the mask, so a details change updates both together.
            this.taskDetails.setVisibility(detailsVisibility);
        }
        if ((dirtyFlags & 0x600000000001L) != 0L) {
            this.taskExecuteStatus.setVisibility(executeStatusVisibility);
        }
        if ((dirtyFlags & 0x400000000401L) != 0L) {
            // taskInfo's listener and visibility are gated separately: the listener only by task
            // replacement, the visibility also by property id 18.
            this.taskInfo.setVisibility(taskInfoVisibility);
        }
        if ((dirtyFlags & 0x400008000001L) != 0L) {
            TextViewBindingAdapter.setText(this.taskName, name);
        }
        if ((dirtyFlags & 0x400040000001L) != 0L) {
            this.taskOpen.setVisibility(startVisibility);
        }
        if ((dirtyFlags & 0x400000008001L) != 0L) {
            TextViewBindingAdapter.setText(this.taskOverdue, overdueResponseCount);
        }
        if ((dirtyFlags & 0x400100000001L) != 0L) {
            this.taskQuestions.setVisibility(questionsVisibility);
        }
        if ((dirtyFlags & 0x400000040001L) != 0L) {
            TextViewBindingAdapter.setText(this.taskStatus, status);
        }
        if (dirtyPeriodicCleaning != 0L) {
            // The last write depends on the periodic and cleaning values settled above, including
            // the follow-up read of isCleaning.
            this.textView2.setVisibility(textView2Visibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The task that clicks go to; this instance serves both taskClosedOpen and taskQuestions
         * and is re-pointed whenever the task-wide block runs.
         */
        private ManualTaskViewModel value;
        /**
         * Returns null for a null task, so the view gets no listener instead of one that would
         * call a method on null; the cached instance keeps null until a later pass supplies a
         * task.
         */
        public OnClickListenerImpl setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // This instance reaches a view only after setValue returned it, which happens only for
            // a non-null task.
            this.value.onQuestionsClick(view);
        }
    }
    /**
     * Forwards clicks on mboundView44 to executorAttsClick; it is handled like the other
     * listeners, including the null return for a null task.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl1 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.executorAttsClick(view);
        }
    }
    /**
     * Forwards clicks on mboundView42 to attachmentsClick.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl2 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.attachmentsClick(view);
        }
    }
    /**
     * Forwards clicks on taskInfo to infoClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl3 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.infoClick(view);
        }
    }
    /**
     * Forwards clicks on the linked-task row mboundView3 to linkedTaskClick.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl4 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.linkedTaskClick(view);
        }
    }
    /**
     * Forwards clicks on formCollectionUpdateBtn to onUpdateFormData.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl5 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onUpdateFormData(view);
        }
    }
    /**
     * Forwards clicks on taskOpen to startClick.
     */
    public static class OnClickListenerImpl6 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl6 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.startClick(view);
        }
    }
    /**
     * Forwards clicks on exportToExcel to exportToExcelClick.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl7 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.exportToExcelClick(view);
        }
    }
    /**
     * Forwards clicks on taskClose to closeClick.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl8 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.closeClick(view);
        }
    }
    /**
     * Forwards to executionStatusClick; one instance serves taskExecuteStatus and, for a
     * non-executor, the header mboundView1, and it may also be rebuilt outside the task-wide
     * block.
     */
    public static class OnClickListenerImpl9 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl9 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.executionStatusClick(view);
        }
    }
    /**
     * Forwards clicks on mboundView46 to executorAttsAddClick.
     */
    public static class OnClickListenerImpl10 implements View.OnClickListener{
        private ManualTaskViewModel value;
        public OnClickListenerImpl10 setValue(ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.executorAttsAddClick(view);
        }
    }
}
