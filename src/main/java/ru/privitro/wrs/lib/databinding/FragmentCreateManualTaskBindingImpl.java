/*
 * Connects the inflated views of the manual-task creation screen to the fields declared by
 * FragmentCreateManualTaskBinding. The static map gives each view id a slot number, and
 * mapBindings fills a 61-slot array from the root: slot 0 is the root and slots 1 to 60 are the
 * ids. The private constructor then passes those slots to the superclass in its parameter order.
 * The layout evaluates no expressions, so the dirty-flag methods only record whether a rebind is
 * pending, and executeBindings just clears them.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.lib.R;

public class FragmentCreateManualTaskBindingImpl extends FragmentCreateManualTaskBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array; the slots run from 1 to 60 with
     * no gaps, and slot 0 is kept for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers come from this map, not from the id values. For example, newTaskNameET gets
        // slot 10, so bindings[10] is the edit text passed to the superclass below. The sw600dp
        // map, which has no rg_task_types, gives the same view slot 9.
        sViewsWithIds.put(R.id.type_choice_ll, 1);
        sViewsWithIds.put(R.id.rg_task_types, 2);
        sViewsWithIds.put(R.id.common_type_rb, 3);
        sViewsWithIds.put(R.id.photo_type_rb, 4);
        sViewsWithIds.put(R.id.form_collection_rb, 5);
        sViewsWithIds.put(R.id.rbRecountGoods, 6);
        sViewsWithIds.put(R.id.rbEquipment, 7);
        sViewsWithIds.put(R.id.formCollectionLayout, 8);
        sViewsWithIds.put(R.id.formTemplates, 9);
        sViewsWithIds.put(R.id.newTaskNameET, 10);
        sViewsWithIds.put(R.id.newTasDescriptionET, 11);
        sViewsWithIds.put(R.id.toMyselfBtn, 12);
        sViewsWithIds.put(R.id.executorsSummaryBt, 13);
        sViewsWithIds.put(R.id.flEquipments, 14);
        sViewsWithIds.put(R.id.shopsChooser, 15);
        sViewsWithIds.put(R.id.responsibleSummaryBT, 16);
        sViewsWithIds.put(R.id.llGoodsChooser, 17);
        sViewsWithIds.put(R.id.btnGoodsChoose, 18);
        sViewsWithIds.put(R.id.dateCreationTV, 19);
        sViewsWithIds.put(R.id.urgent_cb, 20);
        sViewsWithIds.put(R.id.periodical_cb, 21);
        sViewsWithIds.put(R.id.period_setting_ll, 22);
        sViewsWithIds.put(R.id.period_days_rg, 23);
        sViewsWithIds.put(R.id.period_daily_rb, 24);
        sViewsWithIds.put(R.id.period_by_days_rb, 25);
        sViewsWithIds.put(R.id.period_monthly_rb, 26);
        sViewsWithIds.put(R.id.period_last_day_rb, 27);
        sViewsWithIds.put(R.id.days_ll, 28);
        sViewsWithIds.put(R.id.mon_cb, 29);
        sViewsWithIds.put(R.id.tue_cb, 30);
        sViewsWithIds.put(R.id.wed_cb, 31);
        sViewsWithIds.put(R.id.thu_cb, 32);
        sViewsWithIds.put(R.id.fri_cb, 33);
        sViewsWithIds.put(R.id.st_cb, 34);
        sViewsWithIds.put(R.id.sun_cb, 35);
        sViewsWithIds.put(R.id.month_day_ll, 36);
        sViewsWithIds.put(R.id.days_left_bt, 37);
        sViewsWithIds.put(R.id.days_right_bt, 38);
        sViewsWithIds.put(R.id.month_days_rv, 39);
        sViewsWithIds.put(R.id.exdays_et, 40);
        sViewsWithIds.put(R.id.periodical_start_bt, 41);
        sViewsWithIds.put(R.id.periodical_end_bt, 42);
        sViewsWithIds.put(R.id.deadline_ll, 43);
        sViewsWithIds.put(R.id.selectedDateBT, 44);
        sViewsWithIds.put(R.id.selectedTimeBT, 45);
        sViewsWithIds.put(R.id.cbByLocalTime, 46);
        sViewsWithIds.put(R.id.daily, 47);
        sViewsWithIds.put(R.id.dayBefore, 48);
        sViewsWithIds.put(R.id.lastDay, 49);
        sViewsWithIds.put(R.id.weekly, 50);
        sViewsWithIds.put(R.id.min_attachments_ns, 51);
        // Plain labels such as textView4, textView5 and textView6 also get slots, because their
        // views are among the arguments passed to the superclass.
        sViewsWithIds.put(R.id.textView5, 52);
        sViewsWithIds.put(R.id.req_ex_comment_cb, 53);
        sViewsWithIds.put(R.id.textView6, 54);
        sViewsWithIds.put(R.id.openRL, 55);
        sViewsWithIds.put(R.id.openIV, 56);
        sViewsWithIds.put(R.id.preparedAttachesTV, 57);
        sViewsWithIds.put(R.id.addAttachLL, 58);
        sViewsWithIds.put(R.id.textView4, 59);
        sViewsWithIds.put(R.id.taskCreateBT, 60);
    }
    /**
     * The root RelativeLayout from slot 0, used only in the constructor to clear its tag; the
     * superclass receives the other views.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root and returns 61 entries indexed by the slots in sViewsWithIds, so that
     * count must stay one more than the highest slot.
     */
    public FragmentCreateManualTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type in the order of the superclass parameters. A wrong slot
     * throws a ClassCastException at inflation, or silently points a field at the wrong view when
     * the types match.
     */
    private FragmentCreateManualTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 means the binding observes no local fields. The null near the end sits
        // where the sw600dp binding passes its textView8 label (its slot 46); this layout maps no
        // textView8, so that superclass field is null here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[58]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[18]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[46]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[47]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[19]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[48]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[43]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[40]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[33]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[49]
            , (android.widget.LinearLayout) bindings[17]
            , (ru.privitro.wrs.ui.view.NumberSlider) bindings[51]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[29]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[11]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[10]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.RelativeLayout) bindings[55]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[25]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[24]
            , (android.widget.RadioGroup) bindings[23]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[27]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[21]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[42]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[41]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[4]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[57]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[7]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[6]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[53]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[16]
            , (android.widget.RadioGroup) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[44]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[45]
            , (android.widget.LinearLayout) bindings[15]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[34]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[35]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[60]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[59]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[52]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[54]
            , null
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[32]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[12]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[30]
            , (android.widget.LinearLayout) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[20]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[31]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[50]
            );
        // Slot 0 holds the root view that mapBindings was given.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag on the root once mapping has read it.
        this.mboundView0.setTag(null);
        // Links root to this binding, so a later lookup of the binding for that view returns this
        // object.
        setRootTag(root);
        // Schedules the first rebind. Because this runs after the field initializer, the flags end
        // up at 0x2 rather than all bits set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, which executeBindings and
        // hasPendingBindings also take.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 115 is accepted and routed to setView; any other id leaves the binding
        // unchanged and returns false.
        boolean variableSet = true;
        if (115 == variableId) {
            setView((ru.privitro.wrs.manualTasks.CreateManualTaskFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment in the superclass field mView without setting a dirty flag or requesting
     * a rebind, since executeBindings reads nothing.
     */
    public void setView(@Nullable ru.privitro.wrs.manualTasks.CreateManualTaskFragment View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
