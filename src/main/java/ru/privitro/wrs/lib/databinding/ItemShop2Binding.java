package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.privitro.wrs.lib.R;
import androidx.databinding.Bindable;
import ru.privitro.wrs.ui.plan.ShopViewModel;

/**
 * Binding for the item_shop_2 layout: one assigned shop of the planning list, with its planned mark and selection toggle.
 */
public abstract class ItemShop2Binding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView card;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedToggleButton pb;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedButton pbStub;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopAddress;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopName;

  @Bindable
  protected ShopViewModel mViewModel;

  protected ItemShop2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView card,
      ru.privitro.wrs.ui.view.localization.LocalizedToggleButton pb,
      ru.privitro.wrs.ui.view.localization.LocalizedButton pbStub,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView shopAddress,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView shopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.pb = pb;
    this.pbStub = pbStub;
    this.shopAddress = shopAddress;
    this.shopName = shopName;
  }

  public abstract void setViewModel(@Nullable ShopViewModel viewModel);

  @Nullable
  public ShopViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemShop2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemShop2Binding>inflateInternal(inflater, R.layout.item_shop_2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShop2Binding bind(@NonNull View view) {
    return (ItemShop2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_shop_2);
  }
}
