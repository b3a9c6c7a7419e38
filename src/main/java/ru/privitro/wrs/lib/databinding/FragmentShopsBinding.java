/*
 * Holds typed references to the shops screen's four views and exposes inflate and bind to obtain
 * them. The four views are the sort spinner, the swipe-refresh container, the list and its
 * empty-state text. inflate creates the tree from fragment_shops, and bind wraps a view already
 * inflated from that layout. Both use the default binding component and return the concrete
 * subclass, which assigns every final field once in its constructor.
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
 * Binding for the fragment_shops layout: the assigned shops of the shop history, a sort order and pull-to-refresh.
 */
public abstract class FragmentShopsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner navSortOrder;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  @NonNull
  public final ru.privitro.wrs.ui.view.EmptyRecyclerView list;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView listEmptyText;

  protected FragmentShopsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatSpinner navSortOrder,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh,
      ru.privitro.wrs.ui.view.EmptyRecyclerView list,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView listEmptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navSortOrder = navSortOrder;
    this.refresh = refresh;
    this.list = list;
    this.listEmptyText = listEmptyText;
  }

  @NonNull
  public static FragmentShopsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. Otherwise root, when not null, only
    // supplies layout params.
    return ViewDataBinding.<FragmentShopsBinding>inflateInternal(inflater, R.layout.fragment_shops, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopsBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from fragment_shops.
    return (FragmentShopsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shops);
  }
}
