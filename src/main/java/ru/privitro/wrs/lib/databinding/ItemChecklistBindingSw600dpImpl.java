/*
 * Binds one ChecklistViewModel to a card of text views, layouts and images, turning its strings,
 * colours and flags into text, text colours, backgrounds, visibility and click handlers. The view
 * model is observed through slot 0, and each property change it reports sets one bit in the shared
 * mDirtyFlags mask; setChecklist and invalidateAll set bits that mean "rewrite everything".
 * executeBindings later takes and clears that mask under the lock, reads only the properties whose
 * bits are set, and writes only the views those bits feed. Three small listener classes forward
 * clicks on the card, the PDF control and the delete controls to the current view model.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.list.ChecklistViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

/**
 * The base class holds the views handed to its constructor as named fields such as
 * checklistStatus, downloadPdf and statusColorView, plus the mChecklist variable; this class keeps
 * the remaining bound views as mboundView fields.
 */
public class ItemChecklistBindingSw600dpImpl extends ItemChecklistBinding {
    /**
     * No layouts are included inside this one, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps three view ids to fixed slots of the 28-entry bindings array so mapBindings can place
     * those views by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 25, 26 and 27 are then passed to the base constructor, where they fill its first
        // two view arguments and the downloadText position.
        sViewsWithIds.put(R.id.cardLL, 25);
        sViewsWithIds.put(R.id.downloadPdfImage, 26);
        sViewsWithIds.put(R.id.downloadText, 27);
    }

    /**
     * The three listener fields start null, are created on the first full rebind with a non-null
     * view model, and are then reused; later rebinds only swap the view model they forward to.
     */
    private OnClickListenerImpl mChecklistDeleteClickAndroidViewViewOnClickListener;

    private OnClickListenerImpl1 mChecklistItemClickAndroidViewViewOnClickListener;

    private OnClickListenerImpl2 mChecklistPdfClickAndroidViewViewOnClickListener;

    // views
    private final CardView mboundView0;
    /**
     * mboundView10, 11, 15, 19 and 20 share the finished visibility, and mboundView11 also shows
     * the finish date.
     */
    private final LocalizedTextView mboundView10;
    private final LocalizedTextView mboundView11;
    /**
     * mboundView12 shows the approval text and colour, mboundView13 and 14 hold the comment, and
     * mboundView16, 17 and 18 hold the grade visibility, grade text with its colour, and grade
     * description.
     */
    private final LocalizedTextView mboundView12;
    private final LinearLayout mboundView13;
    private final LocalizedTextView mboundView14;
    private final View mboundView15;
    private final LinearLayout mboundView16;
    private final LocalizedTextView mboundView17;
    private final LocalizedTextView mboundView18;
    private final View mboundView19;
    /**
     * mboundView2 is hidden when the checklist is not deletable, mboundView3 and mboundView4 both
     * get the delete listener, mboundView21 shows the answer statistic and mboundView22 the
     * sync-error block.
     */
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView20;
    private final LocalizedTextView mboundView21;
    private final LinearLayout mboundView22;
    private final ImageView mboundView3;
    private final LocalizedTextView mboundView4;
    private final LocalizedTextView mboundView8;
    private final LocalizedTextView mboundView9;

    /**
     * Bit layout: 0x1 means the whole view model changed, 0x2 to 0x40000 each mark one property,
     * and 0x80000 means invalidate all. Bits from 0x100000 up are only ever set on the local copy
     * inside executeBindings to record branch choices. The -1 start value is replaced by the
     * constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemChecklistBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and fills an array of 28 views, using
        // sViewsWithIds for the id-matched ones, before the private constructor unpacks that
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemChecklistBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observer slots this binding uses, matching the single slot 0
        // registered in setChecklist; the null arguments leave those base-class views unset.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[25]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[23]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[6]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[27]
            , null
            , null
            , null
            , (android.view.View) bindings[1]
            , null
            );
        // Each captured view has its tag reset to null, and all of this runs before setRootTag, so
        // if the root is among these views its final tag is the one setRootTag writes.
        this.checklistError.setTag(null);
        this.checklistResolveDate.setTag(null);
        this.checklistStatus.setTag(null);
        this.checklistTemplate.setTag(null);
        this.downloadPdf.setTag(null);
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
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.statusColorView.setTag(null);
        // Tags the root view so this binding can be found again from it.
        setRootTag(root);
        // Marks everything dirty and schedules a pass; with no view model set yet, that pass
        // writes null texts, colour 0, GONE for every flag-driven visibility and null click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x80000 is part of every mask in executeBindings, so any
        // single-property bits already pending are covered anyway. The lock guards mDirtyFlags,
        // which change callbacks write and executeBindings reads.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any stored bit counts as pending; executeBindings resets the field to 0, so this
            // turns false after a pass until the next change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 16 is the variable id for the checklist; any other id returns false so the caller knows
        // this layout has no such variable.
        if (16 == variableId) {
            setChecklist((ChecklistViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecklist(ChecklistViewModel Checklist) {
        // Registers the new view model in observer slot 0, so its property notifications come back
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, Checklist);
        this.mChecklist = Checklist;
        synchronized(this) {
            // Bit 0x1 is in every mask, so setting a new view model, or null, rewrites every view
            // on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered; returning true asks the base class to schedule a
        // rebind, false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeChecklist((ChecklistViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChecklist(ChecklistViewModel Checklist, int fieldId) {
        // fieldId 0 stands for "all properties changed" and is handled like a new view model. Each
        // other recognised id sets one bit that feeds only the views built from that property, and
        // unknown ids return false. Example: id 83 sets 0x20; in executeBindings 0x20 is inside
        // only the outer 0xfffff mask and the 0x80021 mask, so just the shop name is re-read and
        // mboundView8 rewritten.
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
            // Ids 101, 102, 53 and 49 set 0x200 to 0x1000, which together form the 0x1e00 part of
            // the 0x81e01 mask; they only cause the grade colour of mboundView17 to be recomputed.
            synchronized(this) {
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
        // Properties such as isDeletable, comment, serverId, templateName and the approval values
        // have no id here, so only fieldId 0, setChecklist or invalidateAll refreshes them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the pending bits under the lock; a change arriving during the pass sets
        // fresh bits in mDirtyFlags and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local whose block is skipped keeps its default, but each view write below tests the
        // same mask that computed its value, so a skipped default is never written to a view.
        java.lang.String checklistFinishDate = null;
        java.lang.String checklistAnswerStat = null;
        java.lang.String checklistErrorDescription = null;
        int checklistGradeVisibility = 0;
        java.lang.String checklistTemplateName = null;
        boolean checklistApprovedByDir = false;
        int checklistStatusTextColor = 0;
        android.view.View.OnClickListener checklistChecklistDeleteClickAndroidViewViewOnClickListener = null;
        boolean checklistHasGrade = false;
        boolean checklistIsDeletable = false;
        int checklistDeleteVisible = 0;
        java.lang.String checklistShopName = null;
        java.lang.String checklistStatusString = null;
        boolean checklistIsCommentAndroidDatabindingInverseBindingAdapterGetIsCommentChecklistIsCommentAsInt = false;
        boolean checklistIsNeedShowPdf = false;
        java.lang.String checklistDay = null;
        boolean checklistHasSyncError = false;
        int checklistSyncErrorVisibility = 0;
        java.lang.String checklistServerId = null;
        boolean checklistSumAndMdAudit = false;
        java.lang.String checklistGradeText = null;
        int checklistApprovedByDirVisibility = 0;
        java.lang.String checklistComment = null;
        int checklistCommentVisibility = 0;
        android.view.View.OnClickListener checklistChecklistItemClickAndroidViewViewOnClickListener = null;
        boolean checklistSuperHighGrade = false;
        int checklistShowPdf = 0;
        boolean checklistIsFinished = false;
        int checklistFinishedVisibility = 0;
        int checklistGradeColor = 0;
        android.view.View.OnClickListener checklistChecklistPdfClickAndroidViewViewOnClickListener = null;
        java.lang.String checklistGrade = null;
        boolean checklistHighGrade = false;
        java.lang.Boolean checklistGetApprovedByDir = null;
        boolean checklistApprovedByDirAndroidDatabindingInverseBindingAdapterGetBooleanChecklistApprovedByDir = false;
        int checklistApprovedByDirAndroidColorColorWrsItemChecklistGroupTitleAndroidColorColorErrorColor = 0;
        java.lang.String mboundView12AndroidStringApprovedByDirMboundView12AndroidStringNotApprovedByDir = null;
        // Read once so the whole pass works on one view model even if setChecklist swaps
        // mChecklist meanwhile.
        ru.privitro.wrs.ui.list.ChecklistViewModel checklist = mChecklist;
        int checklistStatusStrokeColor = 0;
        android.graphics.drawable.Drawable checklistStatusStrokeColorAndroidGraphicsDrawableColorDrawable = null;

        // 0xfffff covers bits 0x1 through 0x80000, every property bit plus invalidate-all; the
        // grade-colour steps after this block depend only on branch bits set inside it.
        if ((dirtyFlags & 0xfffffL) != 0) {


                // Bit 0x2 comes from fieldId 96. With a null view model the colour stays 0 and the
                // background becomes a ColorDrawable of 0, which is fully transparent.
                if (((dirtyFlags & 0x80003L) != 0)) {
                        if (checklist != null) {
                            // read checklist.statusStrokeColor
                            checklistStatusStrokeColor = checklist.getStatusStrokeColor();
                        }

                    checklistStatusStrokeColorAndroidGraphicsDrawableColorDrawable = androidx.databinding.adapters.Converters.convertColorToDrawable(checklistStatusStrokeColor);
                }
                if (((dirtyFlags & 0x80001L) != 0)) {

                        // These values are read only on a full rebind. When checklist is null the
                        // listener locals stay null, so the card, the PDF control and the delete
                        // controls lose their click handlers.
                        if (checklist != null) {
                            // read checklist.isDeletable
                            checklistIsDeletable = checklist.isDeletable();
                            // read checklist.getApprovedByDir()
                            checklistGetApprovedByDir = checklist.getApprovedByDir();
                            // read checklist.isComment
                            checklistIsCommentAndroidDatabindingInverseBindingAdapterGetIsCommentChecklistIsCommentAsInt = checklist.isComment();
                            // read Checklist::getComment
                            checklistComment = checklist.getComment();
                            // read Checklist::itemClick
                            checklistChecklistItemClickAndroidViewViewOnClickListener = (((mChecklistItemClickAndroidViewViewOnClickListener == null) ? (mChecklistItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mChecklistItemClickAndroidViewViewOnClickListener).setValue(checklist));
                            // read Checklist::pdfClick
                            checklistChecklistPdfClickAndroidViewViewOnClickListener = (((mChecklistPdfClickAndroidViewViewOnClickListener == null) ? (mChecklistPdfClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mChecklistPdfClickAndroidViewViewOnClickListener).setValue(checklist));
                            // read Checklist.getServerId()
                            checklistServerId = checklist.getServerId();
                            // read checklist.templateName
                            checklistTemplateName = checklist.templateName;
                            // read Checklist::deleteClick
                            checklistChecklistDeleteClickAndroidViewViewOnClickListener = (((mChecklistDeleteClickAndroidViewViewOnClickListener == null) ? (mChecklistDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mChecklistDeleteClickAndroidViewViewOnClickListener).setValue(checklist));
                            // read checklist.showApproveByDir
                            checklistApprovedByDir = checklist.showApproveByDir();
                        }
                    if ((dirtyFlags & 0x80001L) != 0) {
                            dirtyFlags |= checklistIsDeletable ? 0x80000000L : 0x40000000L;
                    }
                    if ((dirtyFlags & 0x80001L) != 0) {
                            dirtyFlags |= checklistIsCommentAndroidDatabindingInverseBindingAdapterGetIsCommentChecklistIsCommentAsInt ? 0x80000000000L : 0x40000000000L;
                    }
                    if ((dirtyFlags & 0x80001L) != 0) {
                            dirtyFlags |= checklistApprovedByDir ? 0x2000000L : 0x1000000L;
                    }
                // Each flag maps true to VISIBLE and false to GONE, so hidden views take no space;
                // with a null view model all three flags are false.
                if (checklistIsDeletable) {
                    checklistDeleteVisible = android.view.View.VISIBLE;
                } else {
                    checklistDeleteVisible= android.view.View.GONE;
                }
                // The approval text and colour come from getApprovedByDir as a Boolean, while the
                // same view's visibility comes from showApproveByDir. safeUnbox turns null into
                // false, so an unknown state shows the not-approved text.
                checklistApprovedByDirAndroidDatabindingInverseBindingAdapterGetBooleanChecklistApprovedByDir = ViewDataBinding.safeUnbox(checklistGetApprovedByDir);
                if (checklistIsCommentAndroidDatabindingInverseBindingAdapterGetIsCommentChecklistIsCommentAsInt) {
                    checklistCommentVisibility = android.view.View.VISIBLE;
                } else {
                    checklistCommentVisibility= android.view.View.GONE;
                }
                if (checklistApprovedByDir) {
                    checklistApprovedByDirVisibility = android.view.View.VISIBLE;
                } else {
                    checklistApprovedByDirVisibility= android.view.View.GONE;
                }
                if ((dirtyFlags & 0x80001L) != 0) {
                    if (checklistApprovedByDirAndroidDatabindingInverseBindingAdapterGetBooleanChecklistApprovedByDir) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // Example: getApprovedByDir returns TRUE, so mboundView12 gets the
                    // approved_by_dir string in wrs_item_checklist_group_title colour; FALSE or
                    // null gives not_approved_by_dir in error_color. Both are looked up through
                    // mboundView12's own resources.
                    checklistApprovedByDirAndroidColorColorWrsItemChecklistGroupTitleAndroidColorColorErrorColor = checklistApprovedByDirAndroidDatabindingInverseBindingAdapterGetBooleanChecklistApprovedByDir ? getColorFromResource(mboundView12, R.color.wrs_item_checklist_group_title) : getColorFromResource(mboundView12, R.color.error_color);
                    mboundView12AndroidStringApprovedByDirMboundView12AndroidStringNotApprovedByDir = checklistApprovedByDirAndroidDatabindingInverseBindingAdapterGetBooleanChecklistApprovedByDir ? mboundView12.getResources().getString(R.string.approved_by_dir) : mboundView12.getResources().getString(R.string.not_approved_by_dir);
                }

                // Bit 0x8000 comes from fieldId 4 and feeds only mboundView21's text.
                if (((dirtyFlags & 0x88001L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getAnswerStat()
                            checklistAnswerStat = checklist.getAnswerStat();
                        }
                }

                // Bit 0x2000 comes from fieldId 48 and feeds only mboundView17's text, not its
                // colour.
                if (((dirtyFlags & 0x82001L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getGrade()
                            checklistGrade = checklist.getGrade();
                        }
                }

                // Bit 0x10000 comes from fieldId 52; a sync error makes mboundView22 visible.
                if (((dirtyFlags & 0x90001L) != 0)) {

                        if (checklist != null) {
                            // read checklist.isHasSyncError
                            checklistHasSyncError = checklist.isHasSyncError();
                        }
                    if ((dirtyFlags & 0x90001L) != 0) {
                            dirtyFlags |= checklistHasSyncError ? 0x8000000000L : 0x4000000000L;
                    }
                if (checklistHasSyncError) {
                    checklistSyncErrorVisibility = android.view.View.VISIBLE;
                } else {
                    checklistSyncErrorVisibility= android.view.View.GONE;
                }
                }

                // Bit 0x80 comes from fieldId 45 and feeds mboundView11's text.
                if (((dirtyFlags & 0x80081L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getFinishDate()
                            checklistFinishDate = checklist.getFinishDate();
                        }
                }

                // The 0x81e01 mask joins the four 0x200 to 0x1000 bits with 0x1 and 0x80000; when
                // sumAndMdAudit is true the grade colour is settled without any further lookup.
                if (((dirtyFlags & 0x81e01L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.isSumAndMdAudit()
                            checklistSumAndMdAudit = checklist.isSumAndMdAudit();
                        }
                    // The false case sets 0x1000000000, which starts the super-high and high
                    // lookups below; the true case needs none of them because the primary colour
                    // wins.
                    if ((dirtyFlags & 0x81e01L) != 0) {
                            dirtyFlags |= checklistSumAndMdAudit ? 0x2000000000L : 0x1000000000L;
                    }
                }

                // Bit 0x40 comes from fieldId 46 and drives the shared finished visibility of five
                // views.
                if (((dirtyFlags & 0x80041L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.isFinished()
                            checklistIsFinished = checklist.isFinished();
                        }
                    if ((dirtyFlags & 0x80041L) != 0) {
                            dirtyFlags |= checklistIsFinished ? 0x200000000L : 0x100000000L;
                    }
                if (checklistIsFinished) {
                    checklistFinishedVisibility = android.view.View.VISIBLE;
                } else {
                    checklistFinishedVisibility= android.view.View.GONE;
                }
                }

                // Bit 0x4000 comes from fieldId 50 and feeds mboundView18's text.
                if (((dirtyFlags & 0x84001L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getGradeText()
                            checklistGradeText = checklist.getGradeText();
                        }
                }

                // Bit 0x20 comes from fieldId 83 and feeds mboundView8's text.
                if (((dirtyFlags & 0x80021L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getShopName()
                            checklistShopName = checklist.getShopName();
                        }
                }

                // Bit 0x40000 comes from fieldId 65 and decides whether downloadPdf is shown.
                if (((dirtyFlags & 0xc0001L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.isNeedShowPdf
                            checklistIsNeedShowPdf = checklist.isNeedShowPdf();
                        }
                    if ((dirtyFlags & 0xc0001L) != 0) {
                            dirtyFlags |= checklistIsNeedShowPdf ? 0x20000000000L : 0x10000000000L;
                    }
                if (checklistIsNeedShowPdf) {
                    checklistShowPdf = android.view.View.VISIBLE;
                } else {
                    checklistShowPdf= android.view.View.GONE;
                }
                }

                // Bit 0x8 comes from fieldId 95 and sets checklistStatus's text; its colour uses
                // bit 0x4 separately.
                if (((dirtyFlags & 0x80009L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getStatusString()
                            checklistStatusString = checklist.getStatusString();
                        }
                }

                // Bit 0x20000 comes from fieldId 37 and feeds checklistError's text.
                if (((dirtyFlags & 0xa0001L) != 0)) {

                        if (checklist != null) {
                            // read checklist.errorDescription
                            checklistErrorDescription = checklist.getErrorDescription();
                        }
                }

                // Bit 0x4 comes from fieldId 97 and sets only checklistStatus's text colour.
                if (((dirtyFlags & 0x80005L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getStatusTextColor()
                            checklistStatusTextColor = checklist.getStatusTextColor();
                        }
                }

                // Bit 0x80 would be the finish date; this one, 0x100, comes from fieldId 51 and
                // toggles mboundView16.
                if (((dirtyFlags & 0x80101L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.isHasGrade()
                            checklistHasGrade = checklist.isHasGrade();
                        }
                    if ((dirtyFlags & 0x80101L) != 0) {
                            dirtyFlags |= checklistHasGrade ? 0x800000000L : 0x400000000L;
                    }
                if (checklistHasGrade) {
                    checklistGradeVisibility = android.view.View.VISIBLE;
                } else {
                    checklistGradeVisibility= android.view.View.GONE;
                }
                }

                // Bit 0x10 comes from fieldId 25 and feeds checklistResolveDate's text.
                if (((dirtyFlags & 0x80011L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getDay()
                            checklistDay = checklist.getDay();
                        }
                }
        }
        // Reached only when sumAndMdAudit was false in this pass; the result decides whether
        // isHighGrade is consulted (0x100000) or the positive colour applies (0x200000).
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if (checklist != null) {
                // read Checklist.isSuperHighGrade()
                checklistSuperHighGrade = checklist.isSuperHighGrade();
            }

            if (checklistSuperHighGrade) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
        // Reached only when the grade is not super-high; 0x800000 then selects the view model's
        // own getGradeColor and 0x400000 the low-grade resource.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (checklist != null) {
                // read Checklist.isHighGrade()
                checklistHighGrade = checklist.isHighGrade();
            }

            if (checklistHighGrade) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }

                // The four assignments run in order and later ones overwrite earlier ones, but the
                // branch bits let at most one of them fire: sumAndMdAudit gives wrs_color_primary,
                // else super-high gives question_positive, else high gives getGradeColor(), else
                // wrs_item_checklist_grade_low. Example: false, false, true sets 0x1000000000,
                // 0x100000 and 0x800000, so only the getGradeColor() read applies.
                if (((dirtyFlags & 0x800000L) != 0)) {

                        if (checklist != null) {
                            // read Checklist.getGradeColor()
                            checklistGradeColor = checklist.getGradeColor();
                        }
                }
                if (((dirtyFlags & 0x100000L) != 0)) {

                    if (!checklistHighGrade) {
                            // read @color/wrs_item_checklist_grade_low
                        checklistGradeColor = getColorFromResource(mboundView17, R.color.wrs_item_checklist_grade_low);
                    }
                }
                if (((dirtyFlags & 0x1000000000L) != 0)) {

                    if (checklistSuperHighGrade) {
                            // read @color/question_positive
                        checklistGradeColor = getColorFromResource(mboundView17, R.color.question_positive);
                    }
                }
                if (((dirtyFlags & 0x81e01L) != 0)) {

                    if (checklistSumAndMdAudit) {
                            // read @color/wrs_color_primary
                        checklistGradeColor = getColorFromResource(mboundView17, R.color.wrs_color_primary);
                    }
                }
        // From here each view is written only when its mask matches, using the same mask that
        // computed its value.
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
        // This group is rewritten only on a full rebind: template name, all click listeners,
        // approval text, colour and visibility, the comment block, the delete controls and the
        // server id.
        if ((dirtyFlags & 0x80001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checklistTemplate, checklistTemplateName);
            this.downloadPdf.setOnClickListener(checklistChecklistPdfClickAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(checklistChecklistItemClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, mboundView12AndroidStringApprovedByDirMboundView12AndroidStringNotApprovedByDir);
            this.mboundView12.setTextColor(checklistApprovedByDirAndroidColorColorWrsItemChecklistGroupTitleAndroidColorColorErrorColor);
            this.mboundView12.setVisibility(checklistApprovedByDirVisibility);
            this.mboundView13.setVisibility(checklistCommentVisibility);
            // The comment string goes through LocalizedTextView's setHtmlText rather than plain
            // setText.
            this.mboundView14.setHtmlText(checklistComment);
            this.mboundView2.setVisibility(checklistDeleteVisible);
            // Both controls share the one delete listener, so either forwards to deleteClick.
            this.mboundView3.setOnClickListener(checklistChecklistDeleteClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(checklistChecklistDeleteClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, checklistServerId);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            this.downloadPdf.setVisibility(checklistShowPdf);
        }
        // The five views share one visibility value, so they appear and disappear together.
        if ((dirtyFlags & 0x80041L) != 0) {
            this.mboundView10.setVisibility(checklistFinishedVisibility);
            this.mboundView11.setVisibility(checklistFinishedVisibility);
            this.mboundView15.setVisibility(checklistFinishedVisibility);
            this.mboundView19.setVisibility(checklistFinishedVisibility);
            this.mboundView20.setVisibility(checklistFinishedVisibility);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, checklistFinishDate);
        }
        if ((dirtyFlags & 0x80101L) != 0) {
            this.mboundView16.setVisibility(checklistGradeVisibility);
        }
        // mboundView17's colour and text have separate masks: a grade change on bit 0x2000
        // rewrites only the text, while the ids behind 0x1e00 rewrite only the colour.
        if ((dirtyFlags & 0x81e01L) != 0) {
            this.mboundView17.setTextColor(checklistGradeColor);
        }
        if ((dirtyFlags & 0x82001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, checklistGrade);
        }
        if ((dirtyFlags & 0x84001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, checklistGradeText);
        }
        if ((dirtyFlags & 0x88001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, checklistAnswerStat);
        }
        if ((dirtyFlags & 0x90001L) != 0) {
            this.mboundView22.setVisibility(checklistSyncErrorVisibility);
        }
        if ((dirtyFlags & 0x80021L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, checklistShopName);
        }
        if ((dirtyFlags & 0x80003L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusColorView, checklistStatusStrokeColorAndroidGraphicsDrawableColorDrawable);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ChecklistViewModel value;
        /**
         * Returns null instead of this for a null view model, so the view's click handler is
         * cleared rather than left pointing at an empty listener.
         */
        public OnClickListenerImpl setValue(ChecklistViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to deleteClick on the view model stored by the latest full
            // rebind.
            this.value.deleteClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ChecklistViewModel value;
        /**
         * Same null rule as the delete listener; this instance is set on the root card.
         */
        public OnClickListenerImpl1 setValue(ChecklistViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards card clicks to itemClick on the current view model.
            this.value.itemClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ChecklistViewModel value;
        /**
         * Same null rule again; this instance is set on downloadPdf.
         */
        public OnClickListenerImpl2 setValue(ChecklistViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on downloadPdf to pdfClick on the current view model.
            this.value.pdfClick(arg0); 
        }
    }

}
