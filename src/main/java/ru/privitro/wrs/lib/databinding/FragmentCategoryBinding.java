package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.EditCommentView;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;
import ru.privitro.wrs.ui.view.EmptyRecyclerView;

/**
 * Base binding for fragment_category. It declares no binding variables and only exposes three
 * views.
 */
public abstract class FragmentCategoryBinding extends ViewDataBinding {
  @NonNull
  public final EditCommentView editCommentLayout;

  @NonNull
  public final EmptyRecyclerView list;

  @NonNull
  public final LocalizedTextView listEmptyText;

  /**
   * Subclasses pass 0 for _localFieldCount because nothing here is observed.
   */
  protected FragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditCommentView editCommentLayout, EmptyRecyclerView list,
      LocalizedTextView listEmptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editCommentLayout = editCommentLayout;
    this.list = list;
    this.listEmptyText = listEmptyText;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so adapters registered through DataBindingUtil apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Normal usage of this method is: FragmentCategoryBinding.inflate(layoutInflater, viewGroup, false, dataBindingComponent);
   * @deprecated use FragmentCategoryBinding.inflate(layoutInflater, ViewGroup, boolean) instead
   */
  @Deprecated
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete class is chosen by the data binding mapper from the inflated root's tag.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Normal usage of this method is: FragmentCategoryBinding.inflate(layoutInflater, dataBindingComponent);
   * @deprecated use FragmentCategoryBinding.inflate(layoutInflater) instead
   */
  @Deprecated
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the XML root's layout params are not applied and the view stays unattached.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, null, false, component);
  }

  public static FragmentCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Normal usage of this method is: FragmentCategoryBinding.bind(view, dataBindingComponent);
   * @deprecated use FragmentCategoryBinding.bind(view) instead
   */
  @Deprecated
  public static FragmentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_category layout, since the binding is looked
    // up by that layout id.
    return (FragmentCategoryBinding)bind(component, view, R.layout.fragment_category);
  }
}
