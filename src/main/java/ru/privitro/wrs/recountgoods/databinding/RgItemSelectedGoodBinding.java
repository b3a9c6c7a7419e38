/*
 * Gives typed access to a card-rooted item with a delete image and three text views: a label, a
 * code and a name. bind is the single point where views are resolved, and both inflate overloads
 * feed their freshly inflated tree into it. It checks ivDeleteGood, tvLabelLocalCode, tvLocalCode
 * and tvNameGood in that order, so when several are absent only the first is named in the thrown
 * exception.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgItemSelectedGoodBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as ImageView, so findViewById accepts any ImageView subclass under this id; a view of
   * another type fails with ClassCastException in bind rather than with the missing-view error.
   */
  @NonNull
  public final ImageView ivDeleteGood;

  @NonNull
  public final TextView tvLabelLocalCode;

  @NonNull
  public final TextView tvLocalCode;

  @NonNull
  public final TextView tvNameGood;

  private RgItemSelectedGoodBinding(@NonNull CardView rootView, @NonNull ImageView ivDeleteGood,
      @NonNull TextView tvLabelLocalCode, @NonNull TextView tvLocalCode,
      @NonNull TextView tvNameGood) {
    this.rootView = rootView;
    this.ivDeleteGood = ivDeleteGood;
    this.tvLabelLocalCode = tvLabelLocalCode;
    this.tvLocalCode = tvLocalCode;
    this.tvNameGood = tvNameGood;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RgItemSelectedGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgItemSelectedGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rg_item_selected_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgItemSelectedGoodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivDeleteGood;
      ImageView ivDeleteGood = rootView.findViewById(id);
      if (ivDeleteGood == null) {
        break missingId;
      }

      id = R.id.tvLabelLocalCode;
      TextView tvLabelLocalCode = rootView.findViewById(id);
      if (tvLabelLocalCode == null) {
        break missingId;
      }

      id = R.id.tvLocalCode;
      TextView tvLocalCode = rootView.findViewById(id);
      if (tvLocalCode == null) {
        break missingId;
      }

      id = R.id.tvNameGood;
      TextView tvNameGood = rootView.findViewById(id);
      if (tvNameGood == null) {
        break missingId;
      }

      // The root cast to CardView happens only here, after all four children are found; a non-card
      // root with every child present therefore fails with ClassCastException, not with the
      // missing-view message.
      return new RgItemSelectedGoodBinding((CardView) rootView, ivDeleteGood, tvLabelLocalCode,
          tvLocalCode, tvNameGood);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
