/*
 * Binds one goods row: a CardView root with name, local code, count-and-price, sum and comment
 * texts, plus a Barrier. inflate loads the row layout and passes its root to bind, which finds all
 * eight child views by ID in order and builds the binding, or throws naming the first absent ID.
 * With a parent given and attachToParent false, the row gets that parent's layout params without
 * being added, and the caller decides when it joins the hierarchy.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoItemGoodBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Barrier is a helper view positioned against the edges of the views it
   * references; it is bound like any other view here.
   */
  @NonNull
  public final Barrier barSum;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentLabel;

  @NonNull
  public final TextView tvCountPrice;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvLocalCode;

  @NonNull
  public final TextView tvLocalCodeLabel;

  @NonNull
  public final TextView tvSum;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private OoItemGoodBinding(@NonNull CardView rootView, @NonNull Barrier barSum,
      @NonNull TextView tvComment, @NonNull TextView tvCommentLabel, @NonNull TextView tvCountPrice,
      @NonNull TextView tvGoodName, @NonNull TextView tvLocalCode,
      @NonNull TextView tvLocalCodeLabel, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.barSum = barSum;
    this.tvComment = tvComment;
    this.tvCommentLabel = tvCommentLabel;
    this.tvCountPrice = tvCountPrice;
    this.tvGoodName = tvGoodName;
    this.tvLocalCode = tvLocalCode;
    this.tvLocalCodeLabel = tvLocalCodeLabel;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OoItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.oo_item_good, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because the view is added to it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoItemGoodBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break out of this block leaves id
    // naming the view not found; with both tvComment and tvSum absent, tvComment is reported
    // because it is searched first.
    missingId: {
      id = R.id.barSum;
      Barrier barSum = rootView.findViewById(id);
      if (barSum == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentLabel;
      TextView tvCommentLabel = rootView.findViewById(id);
      if (tvCommentLabel == null) {
        break missingId;
      }

      id = R.id.tvCountPrice;
      TextView tvCountPrice = rootView.findViewById(id);
      if (tvCountPrice == null) {
        break missingId;
      }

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

      id = R.id.tvLocalCodeLabel;
      TextView tvLocalCodeLabel = rootView.findViewById(id);
      if (tvLocalCodeLabel == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      return new OoItemGoodBinding((CardView) rootView, barSum, tvComment, tvCommentLabel,
          tvCountPrice, tvGoodName, tvLocalCode, tvLocalCodeLabel, tvSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
