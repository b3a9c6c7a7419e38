/*
 * Abstract data-binding class for the checklists layout, exposing a TableLayout named core and the
 * SwipeRefreshLayout that is the layout root. Each inflate and bind overload either supplies
 * DataBindingUtil's default component or takes one, then delegates to ViewDataBinding, which
 * inflates the layout by ID and returns the concrete binding for it. The fields are set once by
 * the subclass constructor.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.privitro.wrs.lib.R;

public abstract class FragmentChecklistsBinding extends ViewDataBinding {
  @NonNull
  public final TableLayout core;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * FragmentChecklistsBindingImpl passes the root as refresh and 0 for the local field count.
   */
  protected FragmentChecklistsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableLayout core, SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.core = core;
    this.refresh = refresh;
  }

  @NonNull
  public static FragmentChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the checklists layout, attaching it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentChecklistsBinding>inflateInternal(inflater, R.layout.fragment_checklists, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChecklistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root is returned detached.
    return ViewDataBinding.<FragmentChecklistsBinding>inflateInternal(inflater, R.layout.fragment_checklists, null, false, component);
  }

  @NonNull
  public static FragmentChecklistsBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklistsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from the checklists layout.
    return (FragmentChecklistsBinding)bind(component, view, R.layout.fragment_checklists);
  }
}
