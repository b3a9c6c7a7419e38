/*
 * Binds the fragment_parent_tasks_filter layout, which has ten named views: six LocalizedButtons,
 * and a RadioGroup with three LocalizedRadioButtons. It also holds a bindable
 * FilterParentTaskFragment in mView. The inflate and bind factories resolve the layout by its
 * resource id through ViewDataBinding and use the default binding component when none is passed.
 * The concrete subclass provides setView and the view lookup; this class only keeps the references
 * and returns mView from getView.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.FilterParentTaskFragment;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedRadioButton;

public abstract class FragmentParentTasksFilterBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton applyFilterToParenBT;

  @NonNull
  public final LocalizedButton createdFromBT;

  @NonNull
  public final LocalizedButton createdToBT;

  @NonNull
  public final LocalizedButton deadlineFromBT;

  @NonNull
  public final LocalizedButton deadlineToBT;

  @NonNull
  public final LocalizedButton eraseFiltersBT;

  @NonNull
  public final LocalizedRadioButton groupedNo;

  @NonNull
  public final LocalizedRadioButton groupedNoMatter;

  @NonNull
  public final RadioGroup groupedRG;

  @NonNull
  public final LocalizedRadioButton groupedYes;

  /**
   * Fragment passed through setView; it is null until set, and getView returns it unchanged.
   */
  @Bindable
  protected FilterParentTaskFragment mView;

  /**
   * Parameters come in alphabetical order of field name, not layout order; the subclass maps each
   * one from its slot in the bindings array.
   */
  protected FragmentParentTasksFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton applyFilterToParenBT, LocalizedButton createdFromBT,
      LocalizedButton createdToBT, LocalizedButton deadlineFromBT, LocalizedButton deadlineToBT,
      LocalizedButton eraseFiltersBT, LocalizedRadioButton groupedNo,
      LocalizedRadioButton groupedNoMatter, RadioGroup groupedRG,
      LocalizedRadioButton groupedYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyFilterToParenBT = applyFilterToParenBT;
    this.createdFromBT = createdFromBT;
    this.createdToBT = createdToBT;
    this.deadlineFromBT = deadlineFromBT;
    this.deadlineToBT = deadlineToBT;
    this.eraseFiltersBT = eraseFiltersBT;
    this.groupedNo = groupedNo;
    this.groupedNoMatter = groupedNoMatter;
    this.groupedRG = groupedRG;
    this.groupedYes = groupedYes;
  }

  public abstract void setView(@Nullable FilterParentTaskFragment view);

  @Nullable
  public FilterParentTaskFragment getView() {
    return mView;
  }

  @NonNull
  public static FragmentParentTasksFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument form that fills in the default component; with attachToRoot true, the new
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentTasksFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout to inflate and which binding class to build
    // for it.
    return ViewDataBinding.<FragmentParentTasksFilterBinding>inflateInternal(inflater, R.layout.fragment_parent_tasks_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentTasksFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentTasksFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<FragmentParentTasksFilterBinding>inflateInternal(inflater, R.layout.fragment_parent_tasks_filter, null, false, component);
  }

  public static FragmentParentTasksFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParentTasksFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding associated with view to this type; view is expected to be the root of an
    // inflated fragment_parent_tasks_filter.
    return (FragmentParentTasksFilterBinding)bind(component, view, R.layout.fragment_parent_tasks_filter);
  }
}
