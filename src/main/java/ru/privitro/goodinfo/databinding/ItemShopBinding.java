/*
 * Wraps the item_shop layout so callers reach the card, its divider and the three text views
 * through typed fields. Both inflate overloads build the tree and pass it to bind. bind checks
 * each required child by ID in a fixed order and throws on the first one absent, naming it by
 * resource name.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.privitro.goodinfo.R;

public final class ItemShopBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardShop;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvNumberOfGoods;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopName;

  private ItemShopBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardShop, @NonNull View divider,
      @NonNull TextView tvNumberOfGoods, @NonNull TextView tvShopAddress,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.cardShop = cardShop;
    this.divider = divider;
    this.tvNumberOfGoods = tvNumberOfGoods;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies parent's layout params but returns the
    // layout root itself. attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the code after the block can name whichever view
    // was missing. If tvShopAddress is absent, the exception names tvShopAddress and tvShopName is
    // never looked up.
    missingId: {
      // cardShop is the root view itself cast to MaterialCardView, so cardShop and getRoot()
      // return the same object. A root of any other type fails here with ClassCastException before
      // any child lookup.
      MaterialCardView cardShop = (MaterialCardView) rootView;

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvNumberOfGoods;
      TextView tvNumberOfGoods = rootView.findViewById(id);
      if (tvNumberOfGoods == null) {
        break missingId;
      }

      id = R.id.tvShopAddress;
      TextView tvShopAddress = rootView.findViewById(id);
      if (tvShopAddress == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      return new ItemShopBinding((MaterialCardView) rootView, cardShop, divider, tvNumberOfGoods,
          tvShopAddress, tvShopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
