/*
 * Binds the manual-task creation views for the layout under the sw600dp resource qualifier
 * (smallest width at least 600dp) to the fields of FragmentCreateManualTaskBinding. mapBindings
 * fills a 61-slot array from the id map, and the constructor hands the slots to the superclass in
 * parameter order. This layout has a textView8 label but no rg_task_types group, so its slot
 * numbers differ from the default binding's. Apart from that wiring it behaves like the default
 * binding: one fragment variable, no expressions, and flags that only mark a pending rebind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.lib.R;

public class FragmentCreateManualTaskBindingSw600dpImpl extends FragmentCreateManualTaskBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots run from 1 to 60, and 0 is the
     * root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.type_choice_ll, 1);
        // Without rg_task_types in this layout, every later view sits one slot lower than in the
        // default map up to textView8. For example, newTaskNameET is slot 9 here and 10 there, so
        // the two maps can't be copied into each other.
        sViewsWithIds.put(R.id.common_type_rb, 2);
        sViewsWithIds.put(R.id.photo_type_rb, 3);
        sViewsWithIds.put(R.id.form_collection_rb, 4);
        sViewsWithIds.put(R.id.rbRecountGoods, 5);
        sViewsWithIds.put(R.id.rbEquipment, 6);
        sViewsWithIds.put(R.id.formCollectionLayout, 7);
        sViewsWithIds.put(R.id.formTemplates, 8);
        sViewsWithIds.put(R.id.newTaskNameET, 9);
        sViewsWithIds.put(R.id.newTasDescriptionET, 10);
        sViewsWithIds.put(R.id.toMyselfBtn, 11);
        sViewsWithIds.put(R.id.executorsSummaryBt, 12);
        sViewsWithIds.put(R.id.flEquipments, 13);
        sViewsWithIds.put(R.id.shopsChooser, 14);
        sViewsWithIds.put(R.id.responsibleSummaryBT, 15);
        sViewsWithIds.put(R.id.llGoodsChooser, 16);
        sViewsWithIds.put(R.id.btnGoodsChoose, 17);
        sViewsWithIds.put(R.id.dateCreationTV, 18);
        sViewsWithIds.put(R.id.urgent_cb, 19);
        sViewsWithIds.put(R.id.periodical_cb, 20);
        sViewsWithIds.put(R.id.period_setting_ll, 21);
        sViewsWithIds.put(R.id.period_days_rg, 22);
        sViewsWithIds.put(R.id.period_daily_rb, 23);
        sViewsWithIds.put(R.id.period_by_days_rb, 24);
        sViewsWithIds.put(R.id.period_monthly_rb, 25);
        sViewsWithIds.put(R.id.period_last_day_rb, 26);
        sViewsWithIds.put(R.id.days_ll, 27);
        sViewsWithIds.put(R.id.mon_cb, 28);
        sViewsWithIds.put(R.id.tue_cb, 29);
        sViewsWithIds.put(R.id.wed_cb, 30);
        sViewsWithIds.put(R.id.thu_cb, 31);
        sViewsWithIds.put(R.id.fri_cb, 32);
        sViewsWithIds.put(R.id.st_cb, 33);
        sViewsWithIds.put(R.id.sun_cb, 34);
        sViewsWithIds.put(R.id.month_day_ll, 35);
        sViewsWithIds.put(R.id.days_left_bt, 36);
        sViewsWithIds.put(R.id.days_right_bt, 37);
        sViewsWithIds.put(R.id.month_days_rv, 38);
        sViewsWithIds.put(R.id.exdays_et, 39);
        sViewsWithIds.put(R.id.periodical_start_bt, 40);
        sViewsWithIds.put(R.id.periodical_end_bt, 41);
        sViewsWithIds.put(R.id.deadline_ll, 42);
        sViewsWithIds.put(R.id.selectedDateBT, 43);
        sViewsWithIds.put(R.id.selectedTimeBT, 44);
        sViewsWithIds.put(R.id.cbByLocalTime, 45);
        // textView8 exists only in this layout; it takes slot 46, which pushes daily, dayBefore,
        // lastDay and weekly back to the same slots as in the default map.
        sViewsWithIds.put(R.id.textView8, 46);
        sViewsWithIds.put(R.id.daily, 47);
        sViewsWithIds.put(R.id.dayBefore, 48);
        sViewsWithIds.put(R.id.lastDay, 49);
        sViewsWithIds.put(R.id.weekly, 50);
        sViewsWithIds.put(R.id.min_attachments_ns, 51);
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
     * The root RelativeLayout from slot 0, kept only to clear its tag in the constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The 61 passed to mapBindings must stay one more than the highest slot in sViewsWithIds, or
     * the last views would have no array entry.
     */
    public FragmentCreateManualTaskBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of the matching superclass parameter. A mismatch fails at
     * inflation with a ClassCastException, or binds a field to the wrong view when the types
     * agree.
     */
    private FragmentCreateManualTaskBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. The null stands where the default binding passes
        // its rg_task_types radio group; this layout maps no such id, so that superclass field is
        // null on this layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[58]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[17]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[45]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[47]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[18]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[48]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[42]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[39]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[8]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[32]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[49]
            , (android.widget.LinearLayout) bindings[16]
            , (ru.privitro.wrs.ui.view.NumberSlider) bindings[51]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[28]
            , (android.widget.LinearLayout) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[10]
            , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[9]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.RelativeLayout) bindings[55]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[24]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[23]
            , (android.widget.RadioGroup) bindings[22]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[26]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[25]
            , (android.widget.LinearLayout) bindings[21]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[20]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[41]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[40]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[57]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[6]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[5]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[53]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[15]
            , null
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[43]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[44]
            , (android.widget.LinearLayout) bindings[14]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[33]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[34]
            , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[60]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[59]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[52]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[54]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[46]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[31]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[11]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[29]
            , (android.widget.LinearLayout) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[19]
            , (ru.privitro.wrs.ui.view.localization.LocalizedCheckBox) bindings[30]
            , (ru.privitro.wrs.ui.view.localization.LocalizedRadioButton) bindings[50]
            );
        // Slot 0 holds the root view that mapBindings was given.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the plain tag from the root once mapping has read it.
        this.mboundView0.setTag(null);
        // Associates root with this binding for later lookups of the binding from the view.
        setRootTag(root);
        // Runs after the field initializer, so the flags go from all bits set to 0x2, and the
        // first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports a pending rebind only between invalidateAll and the next executeBindings.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 115 is the only one handled; for any other id nothing is stored and false is
        // returned.
        boolean variableSet = true;
        if (115 == variableId) {
            setView((ru.privitro.wrs.manualTasks.CreateManualTaskFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable ru.privitro.wrs.manualTasks.CreateManualTaskFragment View) {
        // Assigns mView directly without marking anything dirty, because no binding reads it.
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
