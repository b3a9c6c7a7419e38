/*
 * Holds typed references to the views of the fragment_create_manual_task layout and the static
 * ways to obtain them. Inflating or binding goes through the library, which builds the concrete
 * subclass. That subclass passes all 61 looked-up views to the protected constructor, which stores
 * each once in a public final field. One bindable slot keeps a CreateManualTaskFragment, written
 * by the subclass's setView and read through getView. The class only keeps references: it
 * configures no view, sets no listener and evaluates no expression.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.CreateManualTaskFragment;

public abstract class FragmentCreateManualTaskBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout addAttachLL;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton btnGoodsChoose;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox cbByLocalTime;
    /**
     * Many fields share one type, such as the LocalizedRadioButton and LocalizedCheckBox fields,
     * so their values are told apart only by the argument position they arrive in.
     */
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton commonTypeRb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton daily;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView dateCreationTV;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton dayBefore;
    @NonNull
    public final android.widget.ImageView daysLeftBt;
    @NonNull
    public final android.widget.LinearLayout daysLl;
    @NonNull
    public final android.widget.ImageView daysRightBt;
    @NonNull
    public final android.widget.LinearLayout deadlineLl;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedEditText exdaysEt;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton executorsSummaryBt;
    /**
     * FrameLayout is imported and named bare, while the other widget types are fully qualified;
     * both spellings resolve to the same classes, so behaviour is the same.
     */
    @NonNull
    public final FrameLayout flEquipments;
    @NonNull
    public final android.widget.LinearLayout formCollectionLayout;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton formCollectionRb;
    /**
     * This class attaches no adapter or listener to the spinner or to any button field; what the
     * spinner shows comes from the layout or from code that holds the binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner formTemplates;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox friCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton lastDay;
    @NonNull
    public final android.widget.LinearLayout llGoodsChooser;
    /**
     * Typed as NumberSlider, so callers can use that type's own methods without a cast.
     */
    @NonNull
    public final ru.privitro.wrs.ui.view.NumberSlider minAttachmentsNs;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox monCb;
    @NonNull
    public final android.widget.LinearLayout monthDayLl;
    /**
     * A RecyclerView needs a layout manager and an adapter before it draws items, and this class
     * sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView monthDaysRv;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedEditText newTasDescriptionET;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedEditText newTaskNameET;
    @NonNull
    public final android.widget.ImageView openIV;
    @NonNull
    public final android.widget.RelativeLayout openRL;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodByDaysRb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodDailyRb;
    /**
     * periodDaysRg and rgTaskTypes are the two RadioGroup fields; this class links no radio button
     * field to either group.
     */
    @NonNull
    public final android.widget.RadioGroup periodDaysRg;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodLastDayRb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodMonthlyRb;
    @NonNull
    public final android.widget.LinearLayout periodSettingLl;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox periodicalCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton periodicalEndBt;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton periodicalStartBt;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton photoTypeRb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView preparedAttachesTV;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton rbEquipment;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton rbRecountGoods;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox reqExCommentCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton responsibleSummaryBT;
    @NonNull
    public final android.widget.RadioGroup rgTaskTypes;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton selectedDateBT;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton selectedTimeBT;
    @NonNull
    public final android.widget.LinearLayout shopsChooser;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox stCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox sunCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedButton taskCreateBT;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView textView4;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView textView5;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView textView6;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView textView8;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox thuCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox toMyselfBtn;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox tueCb;
    /**
     * The LinearLayout fields are plain containers here; this class never touches their children
     * or their visibility.
     */
    @NonNull
    public final android.widget.LinearLayout typeChoiceLl;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox urgentCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedCheckBox wedCb;
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton weekly;
    @Bindable
    protected CreateManualTaskFragment mView;

    /**
     * The parameters follow the fields sorted by name, and the caller must keep that order
     * exactly. For example, friCb and monCb are both LocalizedCheckBox, so swapping them still
     * compiles yet puts each view in the other's field.
     */
    protected FragmentCreateManualTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout addAttachLL
        , ru.privitro.wrs.ui.view.localization.LocalizedButton btnGoodsChoose
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox cbByLocalTime
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton commonTypeRb
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton daily
        , ru.privitro.wrs.ui.view.localization.LocalizedTextView dateCreationTV
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton dayBefore
        , android.widget.ImageView daysLeftBt
        , android.widget.LinearLayout daysLl
        , android.widget.ImageView daysRightBt
        , android.widget.LinearLayout deadlineLl
        , ru.privitro.wrs.ui.view.localization.LocalizedEditText exdaysEt
        , ru.privitro.wrs.ui.view.localization.LocalizedButton executorsSummaryBt
        , FrameLayout flEquipments
        , android.widget.LinearLayout formCollectionLayout
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton formCollectionRb
        , androidx.appcompat.widget.AppCompatSpinner formTemplates
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox friCb
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton lastDay
        , android.widget.LinearLayout llGoodsChooser
        , ru.privitro.wrs.ui.view.NumberSlider minAttachmentsNs
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox monCb
        , android.widget.LinearLayout monthDayLl
        , androidx.recyclerview.widget.RecyclerView monthDaysRv
        , ru.privitro.wrs.ui.view.localization.LocalizedEditText newTasDescriptionET
        , ru.privitro.wrs.ui.view.localization.LocalizedEditText newTaskNameET
        , android.widget.ImageView openIV
        , android.widget.RelativeLayout openRL
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodByDaysRb
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodDailyRb
        , android.widget.RadioGroup periodDaysRg
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodLastDayRb
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton periodMonthlyRb
        , android.widget.LinearLayout periodSettingLl
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox periodicalCb
        , ru.privitro.wrs.ui.view.localization.LocalizedButton periodicalEndBt
        , ru.privitro.wrs.ui.view.localization.LocalizedButton periodicalStartBt
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton photoTypeRb
        , ru.privitro.wrs.ui.view.localization.LocalizedTextView preparedAttachesTV
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton rbEquipment
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton rbRecountGoods
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox reqExCommentCb
        , ru.privitro.wrs.ui.view.localization.LocalizedButton responsibleSummaryBT
        , android.widget.RadioGroup rgTaskTypes
        , ru.privitro.wrs.ui.view.localization.LocalizedButton selectedDateBT
        , ru.privitro.wrs.ui.view.localization.LocalizedButton selectedTimeBT
        , android.widget.LinearLayout shopsChooser
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox stCb
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox sunCb
        , ru.privitro.wrs.ui.view.localization.LocalizedButton taskCreateBT
        , ru.privitro.wrs.ui.view.localization.LocalizedTextView textView4
        , ru.privitro.wrs.ui.view.localization.LocalizedTextView textView5
        , ru.privitro.wrs.ui.view.localization.LocalizedTextView textView6
        , ru.privitro.wrs.ui.view.localization.LocalizedTextView textView8
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox thuCb
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox toMyselfBtn
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox tueCb
        , android.widget.LinearLayout typeChoiceLl
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox urgentCb
        , ru.privitro.wrs.ui.view.localization.LocalizedCheckBox wedCb
        , ru.privitro.wrs.ui.view.localization.LocalizedRadioButton weekly
    ) {
        // Java requires super to run first; it receives the local field count, which
        // ViewDataBinding uses to size the table it keeps for observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies only the reference, so the field and the view tree share one view
        // object; changing a view through its field changes the inflated view itself.
        this.addAttachLL = addAttachLL;
        this.btnGoodsChoose = btnGoodsChoose;
        this.cbByLocalTime = cbByLocalTime;
        this.commonTypeRb = commonTypeRb;
        this.daily = daily;
        this.dateCreationTV = dateCreationTV;
        this.dayBefore = dayBefore;
        this.daysLeftBt = daysLeftBt;
        this.daysLl = daysLl;
        this.daysRightBt = daysRightBt;
        this.deadlineLl = deadlineLl;
        this.exdaysEt = exdaysEt;
        this.executorsSummaryBt = executorsSummaryBt;
        this.flEquipments = flEquipments;
        this.formCollectionLayout = formCollectionLayout;
        this.formCollectionRb = formCollectionRb;
        this.formTemplates = formTemplates;
        this.friCb = friCb;
        this.lastDay = lastDay;
        this.llGoodsChooser = llGoodsChooser;
        this.minAttachmentsNs = minAttachmentsNs;
        this.monCb = monCb;
        this.monthDayLl = monthDayLl;
        this.monthDaysRv = monthDaysRv;
        this.newTasDescriptionET = newTasDescriptionET;
        this.newTaskNameET = newTaskNameET;
        this.openIV = openIV;
        this.openRL = openRL;
        this.periodByDaysRb = periodByDaysRb;
        this.periodDailyRb = periodDailyRb;
        this.periodDaysRg = periodDaysRg;
        this.periodLastDayRb = periodLastDayRb;
        this.periodMonthlyRb = periodMonthlyRb;
        this.periodSettingLl = periodSettingLl;
        this.periodicalCb = periodicalCb;
        this.periodicalEndBt = periodicalEndBt;
        this.periodicalStartBt = periodicalStartBt;
        this.photoTypeRb = photoTypeRb;
        this.preparedAttachesTV = preparedAttachesTV;
        this.rbEquipment = rbEquipment;
        this.rbRecountGoods = rbRecountGoods;
        this.reqExCommentCb = reqExCommentCb;
        this.responsibleSummaryBT = responsibleSummaryBT;
        this.rgTaskTypes = rgTaskTypes;
        this.selectedDateBT = selectedDateBT;
        this.selectedTimeBT = selectedTimeBT;
        this.shopsChooser = shopsChooser;
        this.stCb = stCb;
        this.sunCb = sunCb;
        this.taskCreateBT = taskCreateBT;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView8 = textView8;
        this.thuCb = thuCb;
        this.toMyselfBtn = toMyselfBtn;
        this.tueCb = tueCb;
        this.typeChoiceLl = typeChoiceLl;
        this.urgentCb = urgentCb;
        this.wedCb = wedCb;
        this.weekly = weekly;
    }
    /**
     * Left to the concrete subclass; this base class never writes mView itself.
     */
    public abstract void setView(@Nullable CreateManualTaskFragment view);
    @Nullable
    public CreateManualTaskFragment getView() {
        // Returns the fragment last stored, or null before any setView call; no copy is made.
        return mView;
    }

    @NonNull
    public static FragmentCreateManualTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with DataBindingUtil's default component, which
        // is null unless one was registered.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateManualTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_create_manual_task and returns its binding;
        // the cast relies on the library mapping that layout to a subclass of this class. With
        // attachToRoot true the view is also added to root.
        return (FragmentCreateManualTaskBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_manual_task, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCreateManualTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Trace for inflate(inflater): this line adds the default component, then the next
        // overload passes a null parent and attachToRoot false, so the returned root is not yet in
        // any view hierarchy.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateManualTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, LayoutInflater creates no layout params from the root element's
        // layout attributes.
        return (FragmentCreateManualTaskBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_manual_task, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentCreateManualTaskBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; forwards with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateManualTaskBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The inherited bind builds this layout's binding over the given view; the cast assumes
        // the view was inflated from fragment_create_manual_task.
        return (FragmentCreateManualTaskBinding)bind(bindingComponent, view, R.layout.fragment_create_manual_task);
    }
}
