/*
 * Holds the views of the sup_item_registration layout, a card whose children show a car number, a
 * driver name, a start date and supply numbers, three of them paired with a label view, plus a
 * divider. Both inflate overloads build the layout and hand it to bind, which also accepts any
 * already inflated view. bind casts the root to CardView, finds every child by id in a fixed
 * order, and throws a NullPointerException naming the first id it cannot find.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupItemRegistrationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView; bind sets both from the root itself, so this
   * field is never looked up by id.
   */
  @NonNull
  public final CardView cvRegistration;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvCarNumberLabel;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverNameLabel;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvSupplyNumbers;

  @NonNull
  public final TextView tvSupplyNumbersLabel;

  private SupItemRegistrationBinding(@NonNull CardView rootView, @NonNull CardView cvRegistration,
      @NonNull View divider, @NonNull TextView tvCarNumber, @NonNull TextView tvCarNumberLabel,
      @NonNull TextView tvDriverName, @NonNull TextView tvDriverNameLabel,
      @NonNull TextView tvStartDate, @NonNull TextView tvSupplyNumbers,
      @NonNull TextView tvSupplyNumbersLabel) {
    this.rootView = rootView;
    this.cvRegistration = cvRegistration;
    this.divider = divider;
    this.tvCarNumber = tvCarNumber;
    this.tvCarNumberLabel = tvCarNumberLabel;
    this.tvDriverName = tvDriverName;
    this.tvDriverNameLabel = tvDriverNameLabel;
    this.tvStartDate = tvStartDate;
    this.tvSupplyNumbers = tvSupplyNumbers;
    this.tvSupplyNumbersLabel = tvSupplyNumbersLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupItemRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container such as a list; use
    // the three-argument form for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupItemRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so that layout params still come from parent; when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sup_item_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupItemRegistrationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // The root is the card itself, so it is taken by cast rather than findViewById; a root of
      // any other type throws ClassCastException before any lookup runs.
      CardView cvRegistration = (CardView) rootView;

      // Lookups stop at the first miss, so only one id is ever reported; for example, if divider
      // and tvStartDate are both absent, the message names divider.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvCarNumber;
      TextView tvCarNumber = rootView.findViewById(id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tvCarNumberLabel;
      TextView tvCarNumberLabel = rootView.findViewById(id);
      if (tvCarNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDriverNameLabel;
      TextView tvDriverNameLabel = rootView.findViewById(id);
      if (tvDriverNameLabel == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvSupplyNumbers;
      TextView tvSupplyNumbers = rootView.findViewById(id);
      if (tvSupplyNumbers == null) {
        break missingId;
      }

      id = R.id.tvSupplyNumbersLabel;
      TextView tvSupplyNumbersLabel = rootView.findViewById(id);
      if (tvSupplyNumbersLabel == null) {
        break missingId;
      }

      return new SupItemRegistrationBinding((CardView) rootView, cvRegistration, divider,
          tvCarNumber, tvCarNumberLabel, tvDriverName, tvDriverNameLabel, tvStartDate,
          tvSupplyNumbers, tvSupplyNumbersLabel);
    }
    // Reached only by a break; the resource name of the missing id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
