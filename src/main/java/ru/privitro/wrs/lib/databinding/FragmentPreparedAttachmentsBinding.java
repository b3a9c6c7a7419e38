/*
 * Binds the fragment_prepared_attachments layout, exposing an EmptyRecyclerView attachmentsList, a
 * RelativeLayout core and a LocalizedTextView emptyView. It also holds a bindable
 * TaskPreparedAttachmentsFragment in mViewModel. The inflate factories build a new view tree and
 * the bind factories wrap an existing one. Each passes this layout's resource id to
 * ViewDataBinding and uses the default component when none is given. The concrete subclass
 * provides setViewModel, and getViewModel returns whatever was stored.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.attachments.TaskPreparedAttachmentsFragment;
import ru.privitro.wrs.ui.view.EmptyRecyclerView;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentPreparedAttachmentsBinding extends ViewDataBinding {
  @NonNull
  public final EmptyRecyclerView attachmentsList;

  @NonNull
  public final RelativeLayout core;

  @NonNull
  public final LocalizedTextView emptyView;

  /**
   * Holds the TaskPreparedAttachmentsFragment passed to setViewModel; null until then.
   */
  @Bindable
  protected TaskPreparedAttachmentsFragment mViewModel;

  /**
   * Views arrive in alphabetical order of field name; the concrete subclass decides which bindings
   * slot feeds each one.
   */
  protected FragmentPreparedAttachmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyRecyclerView attachmentsList, RelativeLayout core,
      LocalizedTextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentsList = attachmentsList;
    this.core = core;
    this.emptyView = emptyView;
  }

  public abstract void setViewModel(@Nullable TaskPreparedAttachmentsFragment viewModel);

  @Nullable
  public TaskPreparedAttachmentsFragment getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPreparedAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; attachToRoot decides whether root receives the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreparedAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreparedAttachmentsBinding>inflateInternal(inflater, R.layout.fragment_prepared_attachments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreparedAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreparedAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreparedAttachmentsBinding>inflateInternal(inflater, R.layout.fragment_prepared_attachments, null, false, component);
  }

  public static FragmentPreparedAttachmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreparedAttachmentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding associated with view, cast to this type; view is expected to come from
    // fragment_prepared_attachments.
    return (FragmentPreparedAttachmentsBinding)bind(component, view, R.layout.fragment_prepared_attachments);
  }
}
