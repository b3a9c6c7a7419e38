/*
 * Binds the fragment_one_week layout and exposes its RecyclerView as wholeWeek. The inflate
 * overloads build a new view tree from the layout, and the bind overloads wrap a view that is
 * already inflated. Every path ends in ViewDataBinding with this layout's resource id, and the
 * default binding component is used when the caller passes none.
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

public abstract class FragmentOneWeekBinding extends ViewDataBinding {
  /**
   * Final reference to the list view, assigned once in the constructor from the view the concrete
   * subclass finds.
   */
  @NonNull
  public final RecyclerView wholeWeek;

  protected FragmentOneWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView wholeWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wholeWeek = wholeWeek;
  }

  @NonNull
  public static FragmentOneWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument form that fills in the default component; with attachToRoot true,
    // LayoutInflater adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOneWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOneWeekBinding>inflateInternal(inflater, R.layout.fragment_one_week, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOneWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated tree stays detached and the caller must add the returned
    // root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOneWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOneWeekBinding>inflateInternal(inflater, R.layout.fragment_one_week, null, false, component);
  }

  public static FragmentOneWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOneWeekBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding associated with an already inflated view of this layout to this type.
    return (FragmentOneWeekBinding)bind(component, view, R.layout.fragment_one_week);
  }
}
