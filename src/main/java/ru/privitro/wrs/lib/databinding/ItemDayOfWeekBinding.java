/*
 * Gives typed access to the five views of one week-day row and offers inflate and bind to obtain
 * them. The views are the day group, a label view, and the day number, name and checklist texts.
 * inflate creates the tree from item_day_of_week, while bind wraps an existing view from that
 * layout. The concrete subclass assigns each final field once from the mapped views.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.privitro.wrs.lib.R;

/**
 * Binding for the item_day_of_week layout: one day of the planning week with its checklists.
 */
public abstract class ItemDayOfWeekBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout dayGroup;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final android.view.View label;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView dayNum;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView dayName;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView dayChecklists;

  protected ItemDayOfWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout dayGroup,
      android.view.View label,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView dayNum,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView dayName,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView dayChecklists) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayGroup = dayGroup;
    this.label = label;
    this.dayNum = dayNum;
    this.dayName = dayName;
    this.dayChecklists = dayChecklists;
  }

  @NonNull
  public static ItemDayOfWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. Root, when given, supplies the row's layout params even
    // if attachToRoot is false.
    return ViewDataBinding.<ItemDayOfWeekBinding>inflateInternal(inflater, R.layout.item_day_of_week, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDayOfWeekBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from item_day_of_week.
    return (ItemDayOfWeekBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_day_of_week);
  }
}
