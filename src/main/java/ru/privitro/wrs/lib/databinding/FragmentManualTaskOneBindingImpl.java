/*
 * Binds one manual task's view model to its screen: text labels, the visibility of four sections
 * or buttons, and two button click handlers. Setting the view model registers it as an observable
 * in local slot 0, so each property change it reports reaches onChangeViewModel, which ORs one bit
 * into mDirtyFlags. requestRebind then leads to executeBindings. That method takes and clears
 * those bits and reads from the view model only the properties whose own bit, the whole-model bit
 * 0x1 or the invalidate-all bit 0x4000 is set. It then writes just those values to their views.
 * Every read and write of mDirtyFlags in these methods is made under a lock on the binding.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public class FragmentManualTaskOneBindingImpl extends FragmentManualTaskOneBinding  {

    /**
     * No other layouts are included, so there are no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id rather than by binding tag; linearLayout goes into slot 13, the
     * last of the 14 slots in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView1;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView2;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelStopClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelMoveDeadlineClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree and fills a 14-element array, indices 0 to 13, with the
     * tagged views and the one id-mapped view; the private constructor then casts each slot to its
     * view type.
     */
    public FragmentManualTaskOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentManualTaskOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single slot 0 that
        // setViewModel registers; the slots passed here become the base class's public view
        // fields.
        super(bindingComponent, root, 1
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[12]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[11]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[10]
            );
        // Clearing each tag removes the marker by which mapBindings found the view.
        this.author.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.moveDeadlineBtn.setTag(null);
        this.removeTaskBtn.setTag(null);
        this.stopdateTv.setTag(null);
        this.taskResponsable.setTag(null);
        this.tscheduleTv.setTag(null);
        setRootTag(root);
        // Runs last so that the first binding pass writes every view: invalidateAll sets the
        // 0x4000 bit, which is part of every mask tested in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits instead of adding to them; because 0x4000 is in every
                // mask, every view is still rewritten on the next pass.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment invalidateAll, setViewModel or a reported property change sets
            // a bit until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the view model id noted below is accepted; for any other id nothing is stored and
        // false is returned, telling the caller the variable does not belong to this layout.
        boolean variableSet = true;
        // 116: viewModel
        if (116 == variableId) {
            setViewModel((ru.privitro.wrs.manualTasks.ManualTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.privitro.wrs.manualTasks.ManualTaskViewModel ViewModel) {
        // Moves the slot 0 listener to the new view model, so its later change reports arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new view model makes the next pass re-read all
            // properties and reattach both click listeners.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself, using the same variable id that setVariable
        // accepts.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; a report from any other slot returns false,
        // meaning no view needs updating.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ru.privitro.wrs.manualTasks.ManualTaskViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each view model property id to one dirty bit, from 0x2 for name up to 0x2000 for
     * deadlineEditingEnabled; an unlisted id returns false and sets nothing. Example: a change to
     * authorName sets 0x8, and the next pass matches only masks containing 0x8, so only the author
     * text is refreshed.
     */
    private boolean onChangeViewModel(ru.privitro.wrs.manualTasks.ManualTaskViewModel ViewModel, int fieldId) {
        // whole view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // viewModel.name
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // viewModel.description
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // viewModel.authorName
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // viewModel.executorName
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // viewModel.deadlineDate
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // viewModel.createdDate
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // viewModel.finished
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // viewModel.finishDate
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // viewModel.scheduleNeeded
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // viewModel.schedule
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // viewModel.stopable
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // viewModel.removeBtnText
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // viewModel.deadlineEditingEnabled
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change reported while views are
        // being written sets fresh bits and is handled on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults kept when the view model is null: null text, false flags and null listeners.
        // Each visibility ternary below still runs, so a null view model blanks the matching
        // labels and sets the four toggled views to GONE.
        int viewModelDeadlineEditingEnabledViewVISIBLEViewGONE = 0;
        boolean viewModelDeadlineEditingEnabled = false;
        int viewModelScheduleNeededViewVISIBLEViewGONE = 0;
        boolean viewModelScheduleNeeded = false;
        java.lang.String viewModelRemoveBtnText = null;
        java.lang.String viewModelAuthorName = null;
        java.lang.String viewModelCreatedDate = null;
        // Read once into a local so the whole pass works from one view model even if setViewModel
        // runs meanwhile.
        ru.privitro.wrs.manualTasks.ManualTaskViewModel viewModel = mViewModel;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelFinishDate = null;
        int viewModelStopableViewVISIBLEViewGONE = 0;
        boolean viewModelStopable = false;
        android.view.View.OnClickListener viewModelStopClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelMoveDeadlineClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelSchedule = null;
        java.lang.String viewModelDeadlineDate = null;
        int viewModelFinishedViewVISIBLEViewGONE = 0;
        boolean viewModelFinished = false;
        java.lang.String viewModelExecutorName = null;
        java.lang.String viewModelName = null;

        // 0x7fff covers bits 0x1 through 0x4000, every bit onChangeViewModel and invalidateAll can
        // set; if none is set, no property is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Listeners are reattached only when the whole view model changes or everything is
            // invalidated, never on a single property change. The cached listener objects are
            // reused and pointed at the current view model.
            if ((dirtyFlags & 0x4001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::stopClick
                        viewModelStopClickAndroidViewViewOnClickListener = (((mViewModelStopClickAndroidViewViewOnClickListener == null) ? (mViewModelStopClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelStopClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::moveDeadlineClick
                    viewModelMoveDeadlineClickAndroidViewViewOnClickListener = (((mViewModelMoveDeadlineClickAndroidViewViewOnClickListener == null) ? (mViewModelMoveDeadlineClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelMoveDeadlineClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }

            // Example: deadlineEditingEnabled becoming false sets 0x2000, so 0x6001 matches, the
            // getter returns false and moveDeadlineBtn is given View.GONE in the write phase.
            if ((dirtyFlags & 0x6001L) != 0) {
                    if (viewModel != null) {
                    // read viewModel.deadlineEditingEnabled
                    viewModelDeadlineEditingEnabled = viewModel.isDeadlineEditingEnabled();
                }

                if ((dirtyFlags & 0x6001L) != 0) {
                    if(viewModelDeadlineEditingEnabled) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.deadlineEditingEnabled ? View.VISIBLE : View.GONE
                    viewModelDeadlineEditingEnabledViewVISIBLEViewGONE = ((viewModelDeadlineEditingEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4201L) != 0) {
                    if (viewModel != null) {
                    // read viewModel.scheduleNeeded
                    viewModelScheduleNeeded = viewModel.isScheduleNeeded();
                }

                if ((dirtyFlags & 0x4201L) != 0) {
                    if(viewModelScheduleNeeded) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.scheduleNeeded ? View.VISIBLE : View.GONE
                    viewModelScheduleNeededViewVISIBLEViewGONE = ((viewModelScheduleNeeded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern as the other read blocks: the property's own bit plus 0x1 and 0x4000,
            // here 0x1000 for removeBtnText giving 0x5001.
            if ((dirtyFlags & 0x5001L) != 0) {
                    if (viewModel != null) {
                    // read viewModel.removeBtnText
                    viewModelRemoveBtnText = viewModel.getRemoveBtnText();
                }
            }
            if ((dirtyFlags & 0x4009L) != 0) {
                if (viewModel != null) {
                    // read viewModel.authorName
                    viewModelAuthorName = viewModel.getAuthorName();
                }
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                if (viewModel != null) {
                    // read viewModel.createdDate
                    viewModelCreatedDate = viewModel.getCreatedDate();
                }
            }

                // stopable drives the visibility of removeTaskBtn, read under 0x800 plus the two
                // shared bits.
                if ((dirtyFlags & 0x4801L) != 0) {
                            if (viewModel != null) {
                        // read viewModel.stopable
                        viewModelStopable = viewModel.isStopable();
                    }
                            if((dirtyFlags & 0x4801L) != 0) {
                            if(viewModelStopable) {
                            dirtyFlags |= 0x100000L;
                    } else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                            // read viewModel.stopable ? View.VISIBLE : View.GONE
                        viewModelStopableViewVISIBLEViewGONE = ((viewModelStopable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            if ((dirtyFlags & 0x4011L) != 0) {
                if (viewModel != null) {
                    // read viewModel.executorName
                    viewModelExecutorName = viewModel.getExecutorName();
                }
            }
            if ((dirtyFlags & 0x4005L) != 0) {
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
            }
            if ((dirtyFlags & 0x4101L) != 0) {
                if (viewModel != null) {
                    // read viewModel.finishDate
                    viewModelFinishDate = viewModel.getFinishDate();
                }
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.schedule
                    viewModelSchedule = viewModel.getSchedule();
                }
            }
            if ((dirtyFlags & 0x4003L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                if (viewModel != null) {
                    // read viewModel.deadlineDate
                    viewModelDeadlineDate = viewModel.getDeadlineDate();
                }
            }
                // finished drives the visibility of mboundView7, read under 0x80 plus the two
                // shared bits.
                if ((dirtyFlags & 0x4081L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.finished
                        viewModelFinished = viewModel.isFinished();
                    }
                    if((dirtyFlags & 0x4081L) != 0) {
                                if(viewModelFinished) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                    }


                        // read viewModel.finished ? View.VISIBLE : View.GONE
                        viewModelFinishedViewVISIBLEViewGONE = ((viewModelFinished) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Write phase: each view is updated under the same mask that guarded its read, so a view
        // is touched only when its value was read in this pass.
        if ((dirtyFlags & 0x4009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, viewModelAuthorName);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            // The description goes through the view's own setHtmlText instead of the plain text
            // adapter used for the other labels.
            this.mboundView2.setHtmlText(viewModelDescription);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelCreatedDate);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.mboundView7.setVisibility(viewModelFinishedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelFinishDate);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            this.mboundView9.setVisibility(viewModelScheduleNeededViewVISIBLEViewGONE);
        }
        // Both buttons share one mask, so their listeners are always replaced together, with null
        // when the view model is null.
        if ((dirtyFlags & 0x4001L) != 0) {
            this.moveDeadlineBtn.setOnClickListener(viewModelMoveDeadlineClickAndroidViewViewOnClickListener);
            this.removeTaskBtn.setOnClickListener(viewModelStopClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.moveDeadlineBtn.setVisibility(viewModelDeadlineEditingEnabledViewVISIBLEViewGONE);
        }
        // removeTaskBtn takes its listener, visibility and text under three different masks, so a
        // change to stopable alone leaves its text and listener untouched.
        if ((dirtyFlags & 0x4801L) != 0) {
            this.removeTaskBtn.setVisibility(viewModelStopableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.removeTaskBtn, viewModelRemoveBtnText);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopdateTv, viewModelDeadlineDate);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskResponsable, viewModelExecutorName);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tscheduleTv, viewModelSchedule);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Click target, replaced by executeBindings each time the listener is reattached.
         */
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        /**
         * Returns null for a null view model, so a button bound through executeBindings never
         * holds a listener with a null target. Otherwise it returns the same instance, letting one
         * object serve every rebind.
         */
        public OnClickListenerImpl setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.stopClick(view); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to moveDeadlineClick and is attached to
     * moveDeadlineBtn.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.manualTasks.ManualTaskViewModel value;
        public OnClickListenerImpl1 setValue(ru.privitro.wrs.manualTasks.ManualTaskViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.moveDeadlineClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
