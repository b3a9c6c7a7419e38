/*
 * Abstract data-binding class for the second checklists layout, exposing an EmptyRecyclerView, a
 * ScrollView holding the empty-list text, and the SwipeRefreshLayout that wraps them. Each inflate
 * and bind overload either supplies DataBindingUtil's default component or takes one, then
 * delegates to ViewDataBinding, which inflates the layout by ID and returns the concrete binding
 * for it. The three fields are set once by the subclass constructor.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.EmptyRecyclerView;

public abstract class FragmentChecklists2Binding extends ViewDataBinding {
  @NonNull
  public final EmptyRecyclerView list;

  @NonNull
  public final ScrollView listEmptyText;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * The subclass passes the root SwipeRefreshLayout as refresh, so refresh is also the binding's
   * root view.
   */
  protected FragmentChecklists2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyRecyclerView list, ScrollView listEmptyText, SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.listEmptyText = listEmptyText;
    this.refresh = refresh;
  }

  @NonNull
  public static FragmentChecklists2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component from DataBindingUtil, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklists2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the checklists_2 layout under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentChecklists2Binding>inflateInternal(inflater, R.layout.fragment_checklists_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChecklists2Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklists2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the root is returned unattached.
    return ViewDataBinding.<FragmentChecklists2Binding>inflateInternal(inflater, R.layout.fragment_checklists_2, null, false, component);
  }

  @NonNull
  public static FragmentChecklists2Binding bind(@NonNull View view) {
    // Binds a view inflated earlier, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklists2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from the checklists_2 layout.
    return (FragmentChecklists2Binding)bind(component, view, R.layout.fragment_checklists_2);
  }
}
