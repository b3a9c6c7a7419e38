/*
 * Abstract binding for the fragment_task_one layout. It exposes the author text view, a
 * LinearLayout and the taskResponsable text view, along with a bindable TaskViewModel. Every
 * static inflate and bind overload passes R.layout.fragment_task_one to ViewDataBinding, which
 * builds the concrete subclass for that layout. Overloads without a component argument fill it in
 * from DataBindingUtil.getDefaultComponent().
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.tasks.TaskViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentTaskOneBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView author;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LocalizedTextView taskResponsable;

  /**
   * Only the subclass's setViewModel assigns this field; getViewModel returns null until then.
   */
  @Bindable
  protected TaskViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers;
   * FragmentTaskOneBindingImpl passes 1, for the view model.
   */
  protected FragmentTaskOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView author, LinearLayout linearLayout, LocalizedTextView taskResponsable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.linearLayout = linearLayout;
    this.taskResponsable = taskResponsable;
  }

  public abstract void setViewModel(@Nullable TaskViewModel viewModel);

  @Nullable
  public TaskViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTaskOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; either way the binding for
    // the new views is returned.
    return ViewDataBinding.<FragmentTaskOneBinding>inflateInternal(inflater, R.layout.fragment_task_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree.
    return ViewDataBinding.<FragmentTaskOneBinding>inflateInternal(inflater, R.layout.fragment_task_one, null, false, component);
  }

  public static FragmentTaskOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskOneBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that are already inflated; the cast expects the view to come from
    // fragment_task_one.
    return (FragmentTaskOneBinding)bind(component, view, R.layout.fragment_task_one);
  }
}
