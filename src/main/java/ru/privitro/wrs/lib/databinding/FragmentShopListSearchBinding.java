/*
 * Declares typed handles for the shop search screen's three views and two ways to get them.
 * inflate builds the view tree from fragment_shop_list_search. bind wraps a view that was already
 * inflated from that layout. Both go through the data binding library with its default component,
 * which returns the concrete subclass that sets each final field once.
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
 * Binding for the fragment_shop_list_search layout: a search field over the full shop list.
 */
public abstract class FragmentShopListSearchBinding extends ViewDataBinding {
  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedEditText searchString;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView notFoundMessage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  protected FragmentShopListSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ru.privitro.wrs.ui.view.localization.LocalizedEditText searchString,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView notFoundMessage,
      androidx.recyclerview.widget.RecyclerView list) {
    // The subclass passes zero local fields here because it observes no objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchString = searchString;
    this.notFoundMessage = notFoundMessage;
    this.list = list;
  }

  @NonNull
  public static FragmentShopListSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root. Otherwise root, if given, only
    // supplies layout params for the top view.
    return ViewDataBinding.<FragmentShopListSearchBinding>inflateInternal(inflater, R.layout.fragment_shop_list_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopListSearchBinding bind(@NonNull View view) {
    // Only meaningful for a view inflated from fragment_shop_list_search.
    return (FragmentShopListSearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shop_list_search);
  }
}
