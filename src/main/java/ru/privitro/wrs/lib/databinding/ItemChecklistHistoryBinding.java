/*
 * Defines the data-binding contract for the item_checklist_history layout. It holds two public
 * view references and the ChecklistViewModel variable, and offers static factories that inflate or
 * bind that layout through ViewDataBinding. A subclass supplies setViewModel and the binding
 * logic, and callers obtain instances from inflate or bind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.history.ChecklistViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemChecklistHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TableLayout cardLL;

  @NonNull
  public final LocalizedTextView fixedTitle;

  /**
   * Holds the model last given to setViewModel. getViewModel returns it unchanged, so it is null
   * until a model is set.
   */
  @Bindable
  protected ChecklistViewModel mViewModel;

  /**
   * Stores the two views the subclass hands over after locating them in the inflated layout.
   * _localFieldCount tells ViewDataBinding how many observable objects the binding tracks.
   */
  protected ItemChecklistHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableLayout cardLL, LocalizedTextView fixedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLL = cardLL;
    this.fixedTitle = fixedTitle;
  }

  public abstract void setViewModel(@Nullable ChecklistViewModel viewModel);

  @Nullable
  public ChecklistViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes root and attachToRoot straight through, adding the default binding component.
   */
  @NonNull
  public static ItemChecklistHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChecklistHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChecklistHistoryBinding>inflateInternal(inflater, R.layout.item_checklist_history, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemChecklistHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChecklistHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChecklistHistoryBinding>inflateInternal(inflater, R.layout.item_checklist_history, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, and casts the result of
   * ViewDataBinding.bind to this type.
   */
  @NonNull
  public static ItemChecklistHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChecklistHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChecklistHistoryBinding)bind(component, view, R.layout.item_checklist_history);
  }
}
