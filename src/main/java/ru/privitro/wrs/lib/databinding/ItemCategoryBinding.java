/*
 * Declares the view references for the item_category layout on top of ViewDataBinding, and leaves
 * dirty tracking and binding execution to subclasses. The static inflate and bind overloads all
 * lead into ViewDataBinding's inflateInternal or bind with R.layout.item_category. The shorter
 * overloads supply DataBindingUtil's default component. Subclasses pass the views to the
 * constructor, so every field is fixed once the binding is built.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardLL;

  @NonNull
  public final LocalizedTextView categoryGrade;

  @NonNull
  public final LocalizedTextView categoryName;

  @NonNull
  public final View categoryStatusColorView;

  @NonNull
  public final LocalizedTextView requiredInfo;

  @NonNull
  public final LocalizedTextView statMid;

  @NonNull
  public final LocalizedTextView statMidTitle;

  @NonNull
  public final LocalizedTextView statNo;

  @NonNull
  public final LocalizedTextView statNoAnswer;

  @NonNull
  public final LocalizedTextView statNoAnswerText;

  @NonNull
  public final LocalizedTextView statNoTitle;

  @NonNull
  public final LocalizedTextView statYes;

  @NonNull
  public final LocalizedTextView statYesTitle;

  @NonNull
  public final LocalizedTextView textView;

  /**
   * Views arrive in alphabetical field order. Both subclasses in this package pass 0 for
   * _localFieldCount, the number of observable local fields ViewDataBinding tracks.
   */
  protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardLL, LocalizedTextView categoryGrade, LocalizedTextView categoryName,
      View categoryStatusColorView, LocalizedTextView requiredInfo, LocalizedTextView statMid,
      LocalizedTextView statMidTitle, LocalizedTextView statNo, LocalizedTextView statNoAnswer,
      LocalizedTextView statNoAnswerText, LocalizedTextView statNoTitle, LocalizedTextView statYes,
      LocalizedTextView statYesTitle, LocalizedTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLL = cardLL;
    this.categoryGrade = categoryGrade;
    this.categoryName = categoryName;
    this.categoryStatusColorView = categoryStatusColorView;
    this.requiredInfo = requiredInfo;
    this.statMid = statMid;
    this.statMidTitle = statMidTitle;
    this.statNo = statNo;
    this.statNoAnswer = statNoAnswer;
    this.statNoAnswerText = statNoAnswerText;
    this.statNoTitle = statNoTitle;
    this.statYes = statYes;
    this.statYesTitle = statYesTitle;
    this.textView = textView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_category into root, attaching only when attachToRoot
    // is true, and returns the binding cast to this type.
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, R.layout.item_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new view is built detached and gets no layout params from a parent.
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, R.layout.item_category, null, false, component);
  }

  public static ItemCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the inherited ViewDataBinding.bind with this layout id; the cast expects the
    // binding found for the view to belong to item_category.
    return (ItemCategoryBinding)bind(component, view, R.layout.item_category);
  }
}
