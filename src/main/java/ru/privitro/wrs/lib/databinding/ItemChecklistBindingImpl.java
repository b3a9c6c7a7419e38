/*
 * Binds one checklist card's views to a ChecklistViewModel. setChecklist stores the model and
 * registers it for change events. onChangeChecklist turns each property-change id into a bit in
 * mDirtyFlags. executeBindings then reads only the properties whose bits are set and pushes text,
 * colours, visibility and click listeners onto the views. Bit 0x80000 means rebind everything and
 * bit 0x1 means the model itself was replaced, so every mask in executeBindings contains both.
 * Dirty flags are read and written under the instance lock, while view writes happen in the pass
 * scheduled through requestRebind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.lib.R;

/**
 * Views that get no superclass field are kept here as private mboundView fields, each named after
 * the bindings-array slot it was cast from, such as mboundView12 from bindings[12]; the views
 * behind names like checklistStatus or icDelete are inherited fields.
 */
public class ItemChecklistBindingImpl extends ItemChecklistBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives mapBindings fixed places for these three ids at slots 25 to 27, inside the 28-slot
        // array it is asked to build; the private constructor reads slots 25 and 26 back out of
        // the array, and slot 27 as well.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardLL, 25);
        sViewsWithIds.put(R.id.downloadPdfImage, 26);
        sViewsWithIds.put(R.id.downloadText, 27);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView10;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView11;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView14;
    @NonNull
    private final android.view.View mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView17;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView18;
    @NonNull
    private final android.view.View mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView22;
    // variables
    private ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl mChecklistDeleteClickAndroidViewViewOnClickListener;
    /**
     * Each of the three click listeners is created lazily on the first bind that has a model and
     * then reused; later binds only repoint it at the current model through setValue, so a rebind
     * allocates no new listener objects.
     */
    private ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl1 mChecklistItemClickAndroidViewViewOnClickListener;
    private ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl2 mChecklistPdfClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root's view tree and fills a 28-slot array with the views it finds,
     * and the private constructor then casts those slots into fields.
     */
    public ItemChecklistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemChecklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed locals and matches the single registration slot 0 that
        // setChecklist uses; the casts that follow must stay in the same order as the superclass
        // constructor's parameters, or views land in the wrong fields or fail to cast.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[25]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[23]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[6]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[27]
            , (android.widget.ImageView) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[9]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8]
            , (android.view.View) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
            );
        // Every bound view gets its tag set to null here, so none of them keeps a tag value after
        // binding.
        this.checklistError.setTag(null);
        this.checklistResolveDate.setTag(null);
        this.checklistStatus.setTag(null);
        this.checklistTemplate.setTag(null);
        this.downloadPdf.setTag(null);
        this.icDelete.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.serverId.setTag(null);
        this.shopName.setTag(null);
        this.statusColorView.setTag(null);
        this.tvDelete.setTag(null);
        // setRootTag ties this binding to its root view; invalidateAll must come after every field
        // is assigned, because the pass it schedules writes to all of these views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A plain assignment is enough because 0x80000 alone matches every mask in
        // executeBindings, including the outer 0xfffff test, so the next pass re-reads and
        // re-applies every property.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including the all-ones value mDirtyFlags holds
        // before the constructor's invalidateAll replaces it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the checklist variable id, the same id setChecklist announces through
        // notifyPropertyChanged; any other id returns false so the caller knows the variable was
        // not taken.
        if (16 == variableId) {
            setChecklist((ru.privitro.wrs.ui.list.ChecklistViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecklist(@Nullable ru.privitro.wrs.ui.list.ChecklistViewModel Checklist) {
        // updateRegistration stops observing whatever model was in slot 0 and starts observing the
        // new one, so later property changes arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, Checklist);
        this.mChecklist = Checklist;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so a new model refreshes every view. Passing
            // null also goes through every view update: reads are skipped, texts become null,
            // boolean-driven views become GONE and all click listeners are removed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed local, so any other local id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChecklist((ru.privitro.wrs.ui.list.ChecklistViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated BR ids of the observed checklist properties
    private boolean onChangeChecklist(ru.privitro.wrs.ui.list.ChecklistViewModel Checklist, int fieldId) {
        // Each recognised field id sets exactly one dirty bit and returns true; field id 0 means
        // the whole model changed and maps to 0x1, the same bit setChecklist sets.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    // Field 96 sets bit 0x2, which only mask 0x80003 includes, so it re-reads
                    // statusStrokeColor and repaints statusColorView and nothing else.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    // Field ids 101, 102, 53 and 49 set bits 0x200, 0x400, 0x800 and 0x1000, which
                    // together with 0x1 and 0x80000 make mask 0x81e01; a change to any of the four
                    // recomputes the whole grade text colour of mboundView17.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    // Field 4 sets bit 0x8000, read by mask 0x88001, so it refreshes only
                    // answerStat in mboundView21.
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // An unrecognised field id leaves the flags untouched and returns false, so no rebind is
        // requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a property change that arrives while
        // views are being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local below starts at null, false or 0; when the model is null those defaults are
        // what reach the views, because the reads are skipped but the view writes still run.
        ru.privitro.wrs.ui.list.ChecklistViewModel checklist = mChecklist;
        java.lang.String checklistGrade = null;
        java.lang.String checklistDay = null;
        java.lang.Boolean checklistApprovedByDir = null;
        boolean checklistApprovedByDirUnboxed = false;
        java.lang.String checklistAnswerStat = null;
        ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl2 checklistPdfClickAndroidViewViewOnClickListener = null;
        boolean checklistShowComment = false;
        boolean checklistSumAndMdAudit = false;
        boolean checklistIsSuperHighGrade = false;
        java.lang.String checklistFinishDate = null;
        int checklistStatusTextColor = 0;
        int checklistVISIBLEChecklistShowApproveByDirChecklistShowApproveByDir1 = 0;
        java.lang.String checklistShopName = null;
        ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl checklistDeleteClickAndroidViewViewOnClickListener = null;
        int checklistVISIBLEChecklistIsHasGradeChecklistIsHasGrade1 = 0;
        java.lang.String checklistStatusString = null;
        java.lang.String checklistErrorDescription = null;
        java.lang.String checklistGradeTextChecklistGradeText = null;
        java.lang.String checklistTemplateName = null;
        java.lang.String checklistServerId = null;
        int checklistIsHasSyncErrorChecklistVISIBLEChecklistVISI = 0;
        java.lang.String checklistCommentComment = null;
        boolean checklistIsFinished = false;
        int checklistIsFinishedViewVISIBLEViewGONE = 0;
        ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl1 checklistItemClickAndroidViewViewOnClickListener = null;
        boolean checklistIsHighGrade = false;
        boolean checklistIsNeedShowPdf = false;
        int checklistISNEEDSHOWPDFVisibleChecklistIsNeedShowPdfV = 0;
        int checklistApprovedByDirMboundView12COLORERROR_COLORM = 0;
        boolean checklistHasGrade = false;
        boolean checklistIsHasSyncError = false;
        boolean checklistDeletable = false;
        int checklistDeletableVisibility = 0;
        boolean checklistShowApproveByDir = false;
        int checklistVISIBLEChecklistShowComment = 0;
        int checklistStatusStrokeColor = 0;
        int checklistGradeColor = 0;
        java.lang.String checklistApprovedByDirText = null;

        // 0xfffff covers bits 0 to 19, the only bits setChecklist, onChangeChecklist and
        // invalidateAll ever set; any higher bit is added only to the local copy inside this
        // method, to record which branch of a condition was taken.
        if ((dirtyFlags & 0xfffffL) != 0) {


            if ((dirtyFlags & 0x80003L) != 0) {

                    if (checklist != null) {
                        // read checklist.statusStrokeColor
                        checklistStatusStrokeColor = checklist.getStatusStrokeColor();
                    }
            }
            // Mask 0x80001 has no property bit of its own, so the listeners, template name, delete
            // state, approval, comment, server id and approval visibility are refreshed only on a
            // full rebind or a new model, never by a single property-change event.
            if ((dirtyFlags & 0x80001L) != 0) {

                    if (checklist != null) {
                        // read checklist::deleteClick
                        checklistDeleteClickAndroidViewViewOnClickListener = (((mChecklistDeleteClickAndroidViewViewOnClickListener == null) ? (mChecklistDeleteClickAndroidViewViewOnClickListener = new ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl()) : mChecklistDeleteClickAndroidViewViewOnClickListener).setValue(checklist));
                        // read checklist.templateName
                        checklistTemplateName = checklist.templateName;
                        // read checklist.deletable
                        checklistDeletable = checklist.isDeletable();
                        // read checklist.approvedByDir
                        checklistApprovedByDir = checklist.getApprovedByDir();
                        // read checklist.showComment
                        checklistShowComment = checklist.isComment();
                        // read checklist.commentField
                        checklistCommentComment = checklist.getComment();
                        // read checklist::itemClick
                        checklistItemClickAndroidViewViewOnClickListener = (((mChecklistItemClickAndroidViewViewOnClickListener == null) ? (mChecklistItemClickAndroidViewViewOnClickListener = new ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl1()) : mChecklistItemClickAndroidViewViewOnClickListener).setValue(checklist));
                        // read checklist::pdfClick
                        checklistPdfClickAndroidViewViewOnClickListener = (((mChecklistPdfClickAndroidViewViewOnClickListener == null) ? (mChecklistPdfClickAndroidViewViewOnClickListener = new ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl.OnClickListenerImpl2()) : mChecklistPdfClickAndroidViewViewOnClickListener).setValue(checklist));
                        // read checklist.serverId
                        checklistServerId = checklist.getServerId();
                        // read checklist.showApproveByDir
                        checklistShowApproveByDir = checklist.showApproveByDir();
                    }
                // These branch bits go only into the local dirtyFlags and are never written back
                // to mDirtyFlags.
                if((dirtyFlags & 0x80001L) != 0) {
                    if(checklistDeletable) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                if((dirtyFlags & 0x80001L) != 0) {
                        dirtyFlags |= checklistShowComment ? 0x80000000000L : 0x40000000000L;
                }
                if((dirtyFlags & 0x80001L) != 0) {
                        dirtyFlags |= checklistShowApproveByDir ? 0x2000000L : 0x1000000L;
                }


                    // read checklist.deletable ? View.VISIBLE : View.GONE
                    checklistDeletableVisibility = ((checklistDeletable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(checklist.approvedByDir)
                    checklistApprovedByDirUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(checklistApprovedByDir);
                    // read checklist.showComment ? View.VISIBLE : View.GONE
                    checklistVISIBLEChecklistShowComment = ((checklistShowComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read checklist.showApproveByDir ? View.VISIBLE : View.GONE
                    checklistVISIBLEChecklistShowApproveByDirChecklistShowApproveByDir1 = ((checklistShowApproveByDir) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // safeUnbox turns a null approvedByDir into false, so a model with no approval
                // value shows the not-approved text in error_color, the same as an explicit false.
                if((dirtyFlags & 0x80001L) != 0) {
                    if(checklistApprovedByDirUnboxed) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }

                    // read safeUnbox(checklist.approvedByDir) ? @color/wrs_item_checklist_group_title : @color/error_color
                    checklistApprovedByDirMboundView12COLORERROR_COLORM = ((checklistApprovedByDirUnboxed) ? (getColorFromResource(mboundView12, R.color.wrs_item_checklist_group_title)) : (getColorFromResource(mboundView12, R.color.error_color)));
                    // read safeUnbox(checklist.approvedByDir) ? @string/approved_by_dir : @string/not_approved_by_dir
                    checklistApprovedByDirText = ((checklistApprovedByDirUnboxed) ? (mboundView12.getResources().getString(R.string.approved_by_dir)) : (mboundView12.getResources().getString(R.string.not_approved_by_dir)));
            }
            if ((dirtyFlags & 0x88001L) != 0) {

                    if (checklist != null) {
                        // read checklist.answerStat
                        checklistAnswerStat = checklist.getAnswerStat();
                    }
            }
            if ((dirtyFlags & 0x82001L) != 0) {

                    if (checklist != null) {
                        // read checklist.grade
                        checklistGrade = checklist.getGrade();
                    }
            }
            if ((dirtyFlags & 0x90001L) != 0) {

                    if (checklist != null) {
                        // read checklist.isHasSyncError
                        checklistIsHasSyncError = checklist.isHasSyncError();
                    }
                if((dirtyFlags & 0x90001L) != 0) {
                    if(checklistIsHasSyncError) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                    // read checklist.isHasSyncError ? View.VISIBLE : View.GONE
                    checklistIsHasSyncErrorChecklistVISIBLEChecklistVISI = ((checklistIsHasSyncError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x80081L) != 0) {

                    if (checklist != null) {
                        // read checklist.finishDate
                        checklistFinishDate = checklist.getFinishDate();
                    }
            }
            // Reached on a full rebind, on a new model or on any of bits 0x200 to 0x1000.
            // sumAndMdAudit is read first because it decides whether the rest of the grade-colour
            // cascade runs.
            if ((dirtyFlags & 0x81e01L) != 0) {

                    if (checklist != null) {
                        // read checklist.sumAndMdAudit
                        checklistSumAndMdAudit = checklist.isSumAndMdAudit();
                    }
                // A false sumAndMdAudit sets local bit 0x1000000000, and only that bit lets the
                // next block read isSuperHighGrade.
                if((dirtyFlags & 0x81e01L) != 0) {
                    if(checklistSumAndMdAudit) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x80041L) != 0) {

                    if (checklist != null) {
                        // read checklist.isFinished
                        checklistIsFinished = checklist.isFinished();
                    }
                if((dirtyFlags & 0x80041L) != 0) {
                    if(checklistIsFinished) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read checklist.isFinished ? View.VISIBLE : View.GONE
                    checklistIsFinishedViewVISIBLEViewGONE = (checklistIsFinished) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x84001L) != 0) {

                    if (checklist != null) {
                        // read checklist.getGradeText()
                        checklistGradeTextChecklistGradeText = checklist.getGradeText();
                    }
            }
            if ((dirtyFlags & 0x80021L) != 0) {

                    if (checklist != null) {
                        // read checklist.shopName
                        checklistShopName = checklist.getShopName();
                    }
            }
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (checklist != null) {
                        // read checklist.isNeedShowPdf()
                        checklistIsNeedShowPdf = checklist.isNeedShowPdf();
                    }
                if((dirtyFlags & 0xc0001L) != 0) {
                    if(checklistIsNeedShowPdf) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }


                    // read checklist.isNeedShowPdf() ? View.VISIBLE : View.GONE
                    checklistISNEEDSHOWPDFVisibleChecklistIsNeedShowPdfV = (checklistIsNeedShowPdf) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x80009L) != 0) {

                    if (checklist != null) {
                        // read checklist.statusString
                        checklistStatusString = checklist.getStatusString();
                    }
            }
            if ((dirtyFlags & 0xa0001L) != 0) {

                    if (checklist != null) {
                        // read checklist.errorDescription
                        checklistErrorDescription = checklist.getErrorDescription();
                    }
            }
            if ((dirtyFlags & 0x80005L) != 0) {

                    if (checklist != null) {
                        // read checklist.statusTextColor
                        checklistStatusTextColor = checklist.getStatusTextColor();
                    }
            }
            if ((dirtyFlags & 0x80101L) != 0) {

                    if (checklist != null) {
                        // read checklist.hasGrade
                        checklistHasGrade = checklist.isHasGrade();
                    }
                if((dirtyFlags & 0x80101L) != 0) {
                    if(checklistHasGrade) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }


                    // read checklist.hasGrade ? View.VISIBLE : View.GONE
                    checklistVISIBLEChecklistIsHasGradeChecklistIsHasGrade1 = ((checklistHasGrade) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x80011L) != 0) {

                    if (checklist != null) {
                        // read checklist.day
                        checklistDay = checklist.getDay();
                    }
            }
        }
        // This bit can only be set in this pass by the block above, so isSuperHighGrade is read
        // only when the 0x81e01 mask matched and sumAndMdAudit was false; its false branch sets
        // 0x100000 to request the isHighGrade read.
        if((dirtyFlags & 0x1000000000L) != 0) {

                if (checklist != null) {
                    // read checklist.isSuperHighGrade
                    checklistIsSuperHighGrade = checklist.isSuperHighGrade();
                }
                if(checklistIsSuperHighGrade) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
        }
        // Reached only when sumAndMdAudit and isSuperHighGrade were both false; a true isHighGrade
        // sets 0x800000 so that gradeColor gets read.
        if((dirtyFlags & 0x100000L) != 0) {

                if (checklist != null) {
                    // read checklist.isHighGrade
                    checklistIsHighGrade = checklist.isHighGrade();
                }
                if(checklistIsHighGrade) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
        }
        // gradeColor is fetched only when isHighGrade was true and stays 0 otherwise; in every
        // other case a later step overwrites the colour.
        if ((dirtyFlags & 0x800000L) != 0) {

                if (checklist != null) {
                    // read checklist.gradeColor
                    checklistGradeColor = checklist.getGradeColor();
                }
        }

        // grade text color: sumAndMdAudit ? primary : (isSuperHighGrade ? positive : (isHighGrade ? gradeColor : low))
        int mboundView17TextColor = checklistGradeColor;
        // Each step either replaces the colour or, when its branch bit is clear, resets it to 0
        // for a later step to fill. Example: sumAndMdAudit false, isSuperHighGrade false and
        // isHighGrade true set bits 0x1000000000, 0x100000 and 0x800000, so the colour starts as
        // gradeColor and no step replaces it. With sumAndMdAudit true only 0x2000000000 is set,
        // the first two steps give 0 and the third picks wrs_color_primary.
        if ((dirtyFlags & 0x100000L) != 0) {
                if (!checklistIsHighGrade) {
                    mboundView17TextColor = getColorFromResource(mboundView17, R.color.wrs_item_checklist_grade_low);
                }
        }
        else {
                mboundView17TextColor = 0;
        }
        if ((dirtyFlags & 0x1000000000L) != 0) {
                if (checklistIsSuperHighGrade) {
                    mboundView17TextColor = getColorFromResource(mboundView17, R.color.question_positive);
                }
        }
        else {
                mboundView17TextColor = 0;
        }
        if ((dirtyFlags & 0x81e01L) != 0) {
                if (checklistSumAndMdAudit) {
                    mboundView17TextColor = getColorFromResource(mboundView17, R.color.wrs_color_primary);
                }
        }
        else {
                mboundView17TextColor = 0;
        }

        // Each view update is guarded by the same mask as the read that produced its value, so a
        // single property event touches only its own views.
        if ((dirtyFlags & 0xa0001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checklistError, checklistErrorDescription);
        }
        if ((dirtyFlags & 0x80011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checklistResolveDate, checklistDay);
        }
        if ((dirtyFlags & 0x80005L) != 0) {

            this.checklistStatus.setTextColor(checklistStatusTextColor);
        }
        if ((dirtyFlags & 0x80009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checklistStatus, checklistStatusString);
        }
        // Everything in this block depends on the model object alone; with a null model all three
        // listener locals are null, so the card, both delete controls and the PDF button lose
        // their click handlers.
        if ((dirtyFlags & 0x80001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checklistTemplate, checklistTemplateName);
            this.downloadPdf.setOnClickListener(checklistPdfClickAndroidViewViewOnClickListener);
            // icDelete and tvDelete share one listener instance, so either one triggers the
            // model's deleteClick.
            this.icDelete.setOnClickListener(checklistDeleteClickAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(checklistItemClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, checklistApprovedByDirText);
            this.mboundView12.setTextColor(checklistApprovedByDirMboundView12COLORERROR_COLORM);
            this.mboundView12.setVisibility(checklistVISIBLEChecklistShowApproveByDirChecklistShowApproveByDir1);
            this.mboundView13.setVisibility(checklistVISIBLEChecklistShowComment);
            // The comment goes through LocalizedTextView.setHtmlText rather than the
            // TextViewBindingAdapter.setText used for the other texts.
            this.mboundView14.setHtmlText(checklistCommentComment);
            // mboundView2 appears only for deletable checklists; it is shown or hidden in the same
            // block that wires icDelete and tvDelete to deleteClick.
            this.mboundView2.setVisibility(checklistDeletableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverId, checklistServerId);
            this.tvDelete.setOnClickListener(checklistDeleteClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            // downloadPdf's visibility has its own mask 0xc0001 (field 65), but its click listener
            // is only refreshed in the 0x80001 block above, with the other model-level values.
            this.downloadPdf.setVisibility(checklistISNEEDSHOWPDFVisibleChecklistIsNeedShowPdfV);
        }
        if ((dirtyFlags & 0x80041L) != 0) {

            // One isFinished value sets the visibility of five views, so they always appear or
            // disappear together.
            this.mboundView10.setVisibility(checklistIsFinishedViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(checklistIsFinishedViewVISIBLEViewGONE);
            this.mboundView15.setVisibility(checklistIsFinishedViewVISIBLEViewGONE);
            this.mboundView19.setVisibility(checklistIsFinishedViewVISIBLEViewGONE);
            this.mboundView20.setVisibility(checklistIsFinishedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, checklistFinishDate);
        }
        if ((dirtyFlags & 0x80101L) != 0) {

            this.mboundView16.setVisibility(checklistVISIBLEChecklistIsHasGradeChecklistIsHasGrade1);
        }
        if ((dirtyFlags & 0x81e01L) != 0) {

            // mboundView17 has separate masks for colour and text: the colour follows the
            // grade-colour bits in 0x81e01, while the text follows only grade's bit 0x2000.
            this.mboundView17.setTextColor(mboundView17TextColor);
        }
        if ((dirtyFlags & 0x82001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, checklistGrade);
        }
        if ((dirtyFlags & 0x84001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, checklistGradeTextChecklistGradeText);
        }
        if ((dirtyFlags & 0x88001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, checklistAnswerStat);
        }
        if ((dirtyFlags & 0x90001L) != 0) {

            // mboundView22 is shown only while isHasSyncError is true; the error text itself is
            // set on checklistError under its own mask 0xa0001.
            this.mboundView22.setVisibility(checklistIsHasSyncErrorChecklistVISIBLEChecklistVISI);
        }
        if ((dirtyFlags & 0x80021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, checklistShopName);
        }
        if ((dirtyFlags & 0x80003L) != 0) {

            // Converters.convertColorToDrawable wraps the int in a ColorDrawable, so
            // statusStrokeColor must be a resolved colour value rather than a resource id.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusColorView, androidx.databinding.adapters.Converters.convertColorToDrawable(checklistStatusStrokeColor));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model this listener forwards to; setValue replaces it on every bind that has a
         * model.
         */
        private ru.privitro.wrs.ui.list.ChecklistViewModel value;
        /**
         * Returning null for a null model means the caller installs no listener at all. onClick
         * relies on this: a listener is only installed after setValue received a non-null model.
         */
        public OnClickListenerImpl setValue(ru.privitro.wrs.ui.list.ChecklistViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view on to the model's deleteClick.
            this.value.deleteClick(arg0); 
        }
    }
    /**
     * Works like OnClickListenerImpl but forwards clicks on the card root, mboundView0, to the
     * model's itemClick; setValue again returns null for a null model so no listener is installed.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.ui.list.ChecklistViewModel value;
        public OnClickListenerImpl1 setValue(ru.privitro.wrs.ui.list.ChecklistViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.itemClick(arg0); 
        }
    }
    /**
     * Works like OnClickListenerImpl but forwards clicks on downloadPdf to the model's pdfClick;
     * it is installed only when a bind had a non-null model, so value is set before any click
     * arrives.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ru.privitro.wrs.ui.list.ChecklistViewModel value;
        public OnClickListenerImpl2 setValue(ru.privitro.wrs.ui.list.ChecklistViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.pdfClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
