/*
 * Abstract data-binding class that exposes the template spinner, the refresh layout and the list
 * as final fields. Its inflate and bind go through ViewDataBinding with the default component,
 * which creates the concrete binding class for the layout.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.privitro.wrs.lib.R;

/**
 * Binding for the fragment_shop_list layout: the template spinner and the assigned shops to plan, with pull-to-refresh.
 */
public abstract class FragmentShopListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner createSpinnerTemplates;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding. The three views
   * arrive already resolved from the subclass.
   */
  protected FragmentShopListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatSpinner createSpinnerTemplates,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh,
      androidx.recyclerview.widget.RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createSpinnerTemplates = createSpinnerTemplates;
    this.refresh = refresh;
    this.list = list;
  }

  @NonNull
  public static FragmentShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot are passed through with the layout id, so the data-binding inflater
    // decides attachment itself.
    return ViewDataBinding.<FragmentShopListBinding>inflateInternal(inflater, R.layout.fragment_shop_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopListBinding bind(@NonNull View view) {
    // The cast assumes the view came from fragment_shop_list. Passing the layout id lets
    // ViewDataBinding pick the matching binding class for it.
    return (FragmentShopListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shop_list);
  }
}
