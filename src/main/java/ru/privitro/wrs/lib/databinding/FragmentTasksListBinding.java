/*
 * Abstract data binding for fragment_tasks_list. It exposes a comment editor, an empty-state
 * message, a filter panel, a RecyclerView and a shadow view. It declares no variables. Every
 * inflate and bind overload passes R.layout.fragment_tasks_list to ViewDataBinding, which returns
 * the concrete subclass. Overloads that omit the component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.EditCommentView;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentTasksListBinding extends ViewDataBinding {
  @NonNull
  public final EditCommentView editCommentLayout;

  @NonNull
  public final LocalizedTextView emptyMessage;

  /**
   * This is a FiltersLayoutTasksBinding, not a View; the subclass builds it from the view in slot
   * 1, and its views are reached through it.
   */
  @NonNull
  public final FiltersLayoutTasksBinding filtersLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View shadowView;

  protected FragmentTasksListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditCommentView editCommentLayout, LocalizedTextView emptyMessage,
      FiltersLayoutTasksBinding filtersLayout, RecyclerView list, View shadowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editCommentLayout = editCommentLayout;
    this.emptyMessage = emptyMessage;
    this.filtersLayout = filtersLayout;
    this.list = list;
    this.shadowView = shadowView;
  }

  @NonNull
  public static FragmentTasksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTasksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root; the new binding is returned either
    // way.
    return ViewDataBinding.<FragmentTasksListBinding>inflateInternal(inflater, R.layout.fragment_tasks_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTasksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTasksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached; the caller adds getRoot() to a view tree.
    return ViewDataBinding.<FragmentTasksListBinding>inflateInternal(inflater, R.layout.fragment_tasks_list, null, false, component);
  }

  public static FragmentTasksListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTasksListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects the fragment_tasks_list layout.
    return (FragmentTasksListBinding)bind(component, view, R.layout.fragment_tasks_list);
  }
}
