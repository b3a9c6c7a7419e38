/*
 * Abstract data-binding class for the child-tasks layout, exposing a control row, two text views,
 * a RecyclerView, four toggle buttons and the two rows that hold them. Each inflate and bind
 * overload either supplies DataBindingUtil's default component or takes one, then delegates to
 * ViewDataBinding, which inflates the layout by ID and returns the concrete binding for it. The
 * fields are set once in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;
import ru.privitro.wrs.ui.view.localization.LocalizedToggleButton;

public abstract class FragmentChildTasksBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout controlLL;

  @NonNull
  public final LocalizedTextView emptyMessage;

  @NonNull
  public final LocalizedTextView executionStatusTV;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LocalizedToggleButton tagClosed;

  @NonNull
  public final LocalizedToggleButton tagInProgress;

  @NonNull
  public final LocalizedToggleButton tagMissed;

  @NonNull
  public final LocalizedToggleButton tagNew;

  @NonNull
  public final LinearLayout tagsOneRow;

  @NonNull
  public final LinearLayout tagsTwoRow;

  /**
   * Parameters follow the field declaration order; three are LinearLayout, four
   * LocalizedToggleButton and two LocalizedTextView, so a subclass that swaps two of the same type
   * still compiles but binds the wrong view.
   */
  protected FragmentChildTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout controlLL, LocalizedTextView emptyMessage,
      LocalizedTextView executionStatusTV, RecyclerView list,
      LocalizedToggleButton tagClosed, LocalizedToggleButton tagInProgress,
      LocalizedToggleButton tagMissed, LocalizedToggleButton tagNew, LinearLayout tagsOneRow,
      LinearLayout tagsTwoRow) {
    // The base class keeps the root and component; the subclass supplies each typed view below.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlLL = controlLL;
    this.emptyMessage = emptyMessage;
    this.executionStatusTV = executionStatusTV;
    this.list = list;
    this.tagClosed = tagClosed;
    this.tagInProgress = tagInProgress;
    this.tagMissed = tagMissed;
    this.tagNew = tagNew;
    this.tagsOneRow = tagsOneRow;
    this.tagsTwoRow = tagsTwoRow;
  }

  @NonNull
  public static FragmentChildTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChildTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the child-tasks layout, attaching it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentChildTasksBinding>inflateInternal(inflater, R.layout.fragment_child_tasks, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChildTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the root comes back detached.
    return ViewDataBinding.<FragmentChildTasksBinding>inflateInternal(inflater, R.layout.fragment_child_tasks, null, false, component);
  }

  @NonNull
  public static FragmentChildTasksBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static FragmentChildTasksBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from the child-tasks layout.
    return (FragmentChildTasksBinding)bind(component, view, R.layout.fragment_child_tasks);
  }
}
