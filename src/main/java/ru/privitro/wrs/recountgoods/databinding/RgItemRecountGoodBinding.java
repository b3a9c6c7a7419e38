/*
 * Binds a card-rooted list item that shows a combined code-and-name text and a delete image
 * button. Control runs from either inflate overload into bind, which casts the root to CardView
 * first, then finds ivDelete and tvLocalCodeAndName in that order. It either builds the binding or
 * throws with the resource name of the first id it could not find.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgItemRecountGoodBinding implements ViewBinding {
  /**
   * Refers to the same CardView as cardRecountGood; the root view is the card itself rather than a
   * child found by id.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardRecountGood;

  @NonNull
  public final ImageButton ivDelete;

  @NonNull
  public final TextView tvLocalCodeAndName;

  private RgItemRecountGoodBinding(@NonNull CardView rootView,
      @NonNull CardView cardRecountGood, @NonNull ImageButton ivDelete,
      @NonNull TextView tvLocalCodeAndName) {
    this.rootView = rootView;
    this.cardRecountGood = cardRecountGood;
    this.ivDelete = ivDelete;
    this.tvLocalCodeAndName = tvLocalCodeAndName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RgItemRecountGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgItemRecountGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rg_item_recount_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgItemRecountGoodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    CardView cardRecountGood = (CardView) rootView;
    // The cast above runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any absent child is ever reported.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageButton ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeAndName;
      TextView tvLocalCodeAndName = rootView.findViewById(id);
      if (tvLocalCodeAndName == null) {
        break missingId;
      }

      return new RgItemRecountGoodBinding((CardView) rootView, cardRecountGood, ivDelete,
          tvLocalCodeAndName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
