/*
 * Keeps the views of one checklist history card in step with a ChecklistViewModel. The constructor
 * collects fourteen views through mapBindings and calls invalidateAll. After that, setViewModel
 * and change callbacks from the observed model set bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears those bits and updates only the matching views. Bit 0x1 means
 * the model was replaced and 0x100 means everything is stale, so both appear in every mask
 * executeBindings tests, while each bit from 0x2 to 0x80 stands for one model property. After
 * construction, every read and write of mDirtyFlags happens under the instance lock.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.history.ChecklistViewModel;

public class ItemChecklistHistoryBindingImpl extends ItemChecklistHistoryBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns the two views exposed by the base class to slots 12 and 13 of the bindings
        // array. Slots 0 to 11 are the views this class writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardLL, 12);
        sViewsWithIds.put(R.id.fixedTitle, 13);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView1;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView10;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView11;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView2;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView3;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView4;
    @NonNull
    private final android.widget.TableRow mboundView5;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView6;
    @NonNull
    private final android.widget.TableRow mboundView7;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView8;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView9;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelItemClickAndroidViewViewOnClickListener;

    /**
     * Fourteen slots: the twelve bound views plus the two views mapped by id.
     */
    public ItemChecklistHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count is 1 because only the view model is observed, under local field id 0.
     * Each captured view's tag is cleared, the root is tagged with this binding, and invalidateAll
     * at the end forces the first full pass.
     */
    private ItemChecklistHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TableLayout) bindings[12]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[13]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TableRow) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TableRow) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x100. Every mask in executeBindings includes that bit, so
     * the next pass refreshes every view even when no model is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, from a change until the executeBindings
     * pass that clears it.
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
     * Routes variable id 116 to setViewModel and reports false for any other id, leaving the
     * binding untouched. A value of another type under id 116 fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (116 == variableId) {
            setViewModel((ChecklistViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChecklistViewModel ViewModel) {
        // Moves the observation at local field 0 to the new model, so change callbacks from the
        // previous model no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as replaced, and every view group in executeBindings treats
            // that as a reason to refresh.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 116 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    /**
     * Only local field 0, the view model, is registered. Returning true tells ViewDataBinding a
     * rebind is needed; false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChecklistViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the model to a dirty bit. Id 0 sets 0x1, the same bit
     * setViewModel sets, so every view group refreshes. Each other id sets one bit: for example,
     * id 45 sets 0x8, and among the view masks only 0x109 matches it, so the next pass rereads
     * getFinishDate and rewrites mboundView4 alone. Unknown ids return false and leave the flags
     * untouched.
     */
    private boolean onChangeViewModel(ChecklistViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the dirty bits under the lock, then reads the model and writes views
     * outside it, so a change arriving mid-pass leaves fresh bits for a later pass instead of
     * being lost. Locals default to null, false or 0. With a null view model, every refreshed text
     * that comes from a getter therefore becomes null, the card loses its listener, and
     * mboundView5 and mboundView7 are set to GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelServerId = null;
        java.lang.String viewModelFinishDate = null;
        java.lang.String viewModelResolverFio = null;
        java.lang.String viewModelApprovedByDirText = null;
        int viewModelApprovedByDirColor = 0;
        java.lang.Boolean viewModelApprovedByDir = null;
        java.lang.String viewModelTemplateName = null;
        java.lang.String viewModelDay = null;
        java.lang.String viewModelGrade = null;
        ChecklistViewModel viewModel = mViewModel;
        java.lang.String viewModelComment = null;
        boolean viewModelApprovedByDir_I = false;
        boolean viewModelApprovedByDirNotNull = false;
        java.lang.String viewModelAnswerStat = null;
        int viewModelApprovedByDirVisibility = 0;
        int viewModelIsCommentVisibility = 0;
        boolean viewModelIsHighGrade = false;
        boolean viewModelIsComment = false;
        OnClickListenerImpl viewModelItemClickAndroidViewViewOnClickListener = null;
        int viewModelIsHighGradeColor = 0;

        // Skips every model read when none of the nine bits from 0x1 to 0x100 is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // approvedByDir, isComment, comment and serverId have no property bit of their own.
            // They refresh only on a model replacement, a full invalidation or a change callback
            // with id 0.
            if ((dirtyFlags & 0x101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.approvedByDir
                        viewModelApprovedByDir = viewModel.getApprovedByDir();
                        // read viewModel.isComment
                        viewModelIsComment = viewModel.isComment();
                        // read viewModel.comment
                        viewModelComment = viewModel.getComment();
                        // the click listener instance is created once and reused
                        if (this.mViewModelItemClickAndroidViewViewOnClickListener == null) {
                            this.mViewModelItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // The model is non-null inside this block, so setValue returns the
                        // listener itself, now pointing at the current model.
                        viewModelItemClickAndroidViewViewOnClickListener = this.mViewModelItemClickAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel.serverId
                        viewModelServerId = viewModel.getServerId();
                    }
                    if ((dirtyFlags & 0x101L) != 0) {
                        if(viewModelIsComment) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read safeUnbox(viewModel.approvedByDir)
                    viewModelApprovedByDir_I = androidx.databinding.ViewDataBinding.safeUnbox(viewModelApprovedByDir);
                    // read viewModel.approvedByDir != null
                    viewModelApprovedByDirNotNull = viewModelApprovedByDir != null;
                    // read viewModel.isComment ? View.VISIBLE : View.GONE
                    viewModelIsCommentVisibility = (viewModelIsComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE);


                    // safeUnbox has turned a null approvedByDir into false. A model without a
                    // decision therefore gets the not_approved_by_dir text and error_color on
                    // mboundView6, while the null check below still hides mboundView5 with GONE.
                    if ((dirtyFlags & 0x101L) != 0) {
                        if(viewModelApprovedByDir_I) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if ((dirtyFlags & 0x101L) != 0) {
                        if(viewModelApprovedByDirNotNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read viewModel.approvedByDir ? @string/approved_by_dir : @string/not_approved_by_dir
                    viewModelApprovedByDirText = mboundView6.getResources().getString((viewModelApprovedByDir_I) ? (R.string.approved_by_dir) : (R.string.not_approved_by_dir));
                    // read viewModel.approvedByDir ? @color/wrs_item_checklist_group_title : @color/error_color
                    viewModelApprovedByDirColor = (viewModelApprovedByDir_I) ? (getColorFromResource(mboundView6, R.color.wrs_item_checklist_group_title)) : (getColorFromResource(mboundView6, R.color.error_color));
                    // read viewModel.approvedByDir != null ? View.VISIBLE : View.GONE
                    viewModelApprovedByDirVisibility = (viewModelApprovedByDirNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // Each property read below uses its own bit together with 0x101. For example, grade is
            // reread for 0x40 (set by property id 48), for a model replacement or for a full
            // invalidation, and is left alone otherwise.
            if (((dirtyFlags & 0x141L) != 0) && (viewModel != null)) {
                // read viewModel.grade
                viewModelGrade = viewModel.getGrade();
            }
            if (((dirtyFlags & 0x181L) != 0) && (viewModel != null)) {
                // read viewModel.answerStat
                viewModelAnswerStat = viewModel.getAnswerStat();
            }
            if (((dirtyFlags & 0x103L) != 0) && (viewModel != null)) {
                // read viewModel.templateName
                viewModelTemplateName = viewModel.getTemplateName();
            }
            if (((dirtyFlags & 0x105L) != 0) && (viewModel != null)) {
                // read viewModel.day
                viewModelDay = viewModel.getDay();
            }
            if (((dirtyFlags & 0x109L) != 0) && (viewModel != null)) {
                // read viewModel.finishDate
                viewModelFinishDate = viewModel.getFinishDate();
            }
            if (((dirtyFlags & 0x111L) != 0) && (viewModel != null)) {
                // read viewModel.resolverFio
                viewModelResolverFio = viewModel.getResolverFio();
            }
            // isHighGrade only chooses the colour of mboundView10. A null model leaves it false,
            // so the low-grade colour is used.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isHighGrade
                        viewModelIsHighGrade = viewModel.isHighGrade();
                    }

                    if ((dirtyFlags & 0x121L) != 0) {
                        if(viewModelIsHighGrade) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read viewModel.isHighGrade ? @color/wrs_item_checklist_grade_high : @color/wrs_item_checklist_grade_low
                    viewModelIsHighGradeColor = (viewModelIsHighGrade) ? getColorFromResource(mboundView10, R.color.wrs_item_checklist_grade_high) : getColorFromResource(mboundView10, R.color.wrs_item_checklist_grade_low);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x101L) != 0) {
            // A null model yields a null listener, which removes any previous one from the card.
            this.mboundView0.setOnClickListener(viewModelItemClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelServerId);
            this.mboundView5.setVisibility(viewModelApprovedByDirVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelApprovedByDirText);
            this.mboundView6.setTextColor(viewModelApprovedByDirColor);
            this.mboundView7.setVisibility(viewModelIsCommentVisibility);
            this.mboundView8.setHtmlText(viewModelComment);
        }
        // The colour and the text of mboundView10 depend on different bits, 0x20 and 0x40. A
        // change reported for grade alone keeps the colour chosen by the previous isHighGrade
        // read.
        if ((dirtyFlags & 0x121L) != 0) {
            this.mboundView10.setTextColor(viewModelIsHighGradeColor);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelGrade);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelAnswerStat);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTemplateName);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDay);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFinishDate);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelResolverFio);
        }

    }
    // Listener Stub Implementations
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. It is replaced on every pass that touches the
         * card.
         */
        private ChecklistViewModel value;
        /**
         * Returns null for a null model, so the card is given null instead of this instance.
         */
        public OnClickListenerImpl setValue(ChecklistViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The card holds this instance only after setValue received a non-null model, and it
            // is removed from the card when the model becomes null.
            this.value.itemClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
