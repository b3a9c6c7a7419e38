/*
 * Binds the invoice_good_item layout, whose CardView root holds a ConstraintLayout and text views
 * for a good's name, local code and box counts. inflate creates the view and defers to bind. bind
 * looks up the children by ID and hands them, with the root, to the private constructor. The root
 * is exposed twice, through getRoot and through cvMain, because the card itself fills that field
 * rather than a child found by ID. Lookups stop at the first missing view and throw a
 * NullPointerException naming it.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class InvoiceGoodItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Same object as rootView; it is set from the root cast in bind, not from findViewById.
   */
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final TextView tvAcceptedBoxesCount;

  @NonNull
  public final TextView tvAllBoxes;

  @NonNull
  public final TextView tvFoundBoxesCountTitle;

  @NonNull
  public final TextView tvGoodNameValue;

  @NonNull
  public final TextView tvLocalCodeTitle;

  @NonNull
  public final TextView tvLocalCodeValue;

  private InvoiceGoodItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clMain,
      @NonNull CardView cvMain, @NonNull TextView tvAcceptedBoxesCount,
      @NonNull TextView tvAllBoxes, @NonNull TextView tvFoundBoxesCountTitle,
      @NonNull TextView tvGoodNameValue, @NonNull TextView tvLocalCodeTitle,
      @NonNull TextView tvLocalCodeValue) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.cvMain = cvMain;
    this.tvAcceptedBoxesCount = tvAcceptedBoxesCount;
    this.tvAllBoxes = tvAllBoxes;
    this.tvFoundBoxesCountTitle = tvFoundBoxesCountTitle;
    this.tvGoodNameValue = tvGoodNameValue;
    this.tvLocalCodeTitle = tvLocalCodeTitle;
    this.tvLocalCodeValue = tvLocalCodeValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceGoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceGoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.invoice_good_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceGoodItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id is set before each search, so at a break it names the view that was just searched and not
    // found.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      // cvMain is taken from the root without a lookup, so there is no null check and no id
      // assignment for it. If the root is not a CardView, this cast throws ClassCastException
      // before the later views are searched.
      CardView cvMain = (CardView) rootView;

      id = R.id.tvAcceptedBoxesCount;
      TextView tvAcceptedBoxesCount = rootView.findViewById(id);
      if (tvAcceptedBoxesCount == null) {
        break missingId;
      }

      id = R.id.tvAllBoxes;
      TextView tvAllBoxes = rootView.findViewById(id);
      if (tvAllBoxes == null) {
        break missingId;
      }

      id = R.id.tvFoundBoxesCountTitle;
      TextView tvFoundBoxesCountTitle = rootView.findViewById(id);
      if (tvFoundBoxesCountTitle == null) {
        break missingId;
      }

      id = R.id.tvGoodNameValue;
      TextView tvGoodNameValue = rootView.findViewById(id);
      if (tvGoodNameValue == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeTitle;
      TextView tvLocalCodeTitle = rootView.findViewById(id);
      if (tvLocalCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeValue;
      TextView tvLocalCodeValue = rootView.findViewById(id);
      if (tvLocalCodeValue == null) {
        break missingId;
      }

      return new InvoiceGoodItemBinding((CardView) rootView, clMain, cvMain, tvAcceptedBoxesCount,
          tvAllBoxes, tvFoundBoxesCountTitle, tvGoodNameValue, tvLocalCodeTitle, tvLocalCodeValue);
    }
    // Reached only from a break, with id naming clMain or one of the six text views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
