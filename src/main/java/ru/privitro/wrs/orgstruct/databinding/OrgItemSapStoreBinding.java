/*
 * Binds the org_item_sap_store layout, a CardView holding an image view and two text views, to
 * typed fields in one lookup pass. Either inflate path ends in bind, which returns a complete
 * binding or throws, naming the first view the layout lacks.
 */
package ru.privitro.wrs.orgstruct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.orgstruct.R;

public final class OrgItemSapStoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopName;

  private OrgItemSapStoreBinding(@NonNull CardView rootView, @NonNull ImageView ivPoint,
      @NonNull TextView tvShopAddress, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrgItemSapStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgItemSapStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the CardView itself is returned; attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.org_item_sap_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgItemSapStoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ivPoint, tvShopAddress, tvShopName, and id holds the ID being searched so
    // the exception reports the right one.
    missingId: {
      id = R.id.ivPoint;
      ImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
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

      // An unchecked cast: a root that is not a CardView raises ClassCastException here.
      return new OrgItemSapStoreBinding((CardView) rootView, ivPoint, tvShopAddress, tvShopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
