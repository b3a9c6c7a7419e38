/*
 * Abstract data-binding class for the checklist layout, exposing its empty-message text view and
 * its RecyclerView. Each inflate and bind overload either supplies DataBindingUtil's default
 * component or takes one, then delegates to ViewDataBinding, which inflates the layout by ID and
 * returns the concrete binding the data-binding library creates for that layout. The two fields
 * are set once by the subclass constructor and never change.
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
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentChecklistBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView emptyMessage;

  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * FragmentChecklistBindingImpl passes 0.
   */
  protected FragmentChecklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView emptyMessage, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMessage = emptyMessage;
    this.list = list;
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the checklist layout under root and returns the binding typed by
    // the generic argument.
    return ViewDataBinding.<FragmentChecklistBinding>inflateInternal(inflater, R.layout.fragment_checklist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is inflated detached, as the overload below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is unattached.
    return ViewDataBinding.<FragmentChecklistBinding>inflateInternal(inflater, R.layout.fragment_checklist, null, false, component);
  }

  @NonNull
  public static FragmentChecklistBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChecklistBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for the checklist layout ID; the cast assumes view
    // came from that layout.
    return (FragmentChecklistBinding)bind(component, view, R.layout.fragment_checklist);
  }
}
