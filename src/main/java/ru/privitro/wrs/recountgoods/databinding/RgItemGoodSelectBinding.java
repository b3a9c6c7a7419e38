/*
 * Wraps one inflated item layout whose root is a card, holding typed references to that card and
 * its two text views so callers skip repeated lookups. Both inflate paths end in bind, which finds
 * the children in a fixed order and fails fast with the resource name of the absent id. getRoot
 * returns the same card that cardGood exposes.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgItemGoodSelectBinding implements ViewBinding {
  /**
   * Same object as cardGood, since bind passes the one root view into both parameters.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardGood;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvLocalCode;

  private RgItemGoodSelectBinding(@NonNull CardView rootView, @NonNull CardView cardGood,
      @NonNull TextView tvGoodName, @NonNull TextView tvLocalCode) {
    this.rootView = rootView;
    this.cardGood = cardGood;
    this.tvGoodName = tvGoodName;
    this.tvLocalCode = tvLocalCode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RgItemGoodSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgItemGoodSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params from it, while false defers
    // attaching so that attachToParent alone decides; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.rg_item_good_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgItemGoodSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    CardView cardGood = (CardView) rootView;
    int id;
    missingId: {
      id = R.id.tvGoodName;
      TextView tvGoodName = rootView.findViewById(id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvLocalCode;
      TextView tvLocalCode = rootView.findViewById(id);
      if (tvLocalCode == null) {
        break missingId;
      }

      return new RgItemGoodSelectBinding((CardView) rootView, cardGood, tvGoodName, tvLocalCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
