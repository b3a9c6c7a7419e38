/*
 * Holds the views of the sup_item_simple_supply layout: a card with a selection check box, a
 * divider, a ConstraintLayout Group named groupCar, and text views for date, invoice number and
 * supply number with their labels, plus tvAttachedToCar. Both inflate overloads end in bind, which
 * finds the ten children by id in a fixed order and builds the holder. The first id that is absent
 * stops the search and is reported in a NullPointerException.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupItemSimpleSupplyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Only the view is exposed; its checked state and any listener are left to the caller.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final View divider;

  /**
   * Group is a ConstraintLayout helper that lists ids of other views; visibility set on it is
   * applied to the views it references, and which views those are is defined in the layout, not
   * here.
   */
  @NonNull
  public final Group groupCar;

  @NonNull
  public final TextView tvAttachedToCar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvInvoiceNumber;

  @NonNull
  public final TextView tvInvoiceNumberLabel;

  @NonNull
  public final TextView tvSupplyNumber;

  @NonNull
  public final TextView tvSupplyNumberLabel;

  private SupItemSimpleSupplyBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull View divider, @NonNull Group groupCar, @NonNull TextView tvAttachedToCar,
      @NonNull TextView tvDate, @NonNull TextView tvDateLabel, @NonNull TextView tvInvoiceNumber,
      @NonNull TextView tvInvoiceNumberLabel, @NonNull TextView tvSupplyNumber,
      @NonNull TextView tvSupplyNumberLabel) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.divider = divider;
    this.groupCar = groupCar;
    this.tvAttachedToCar = tvAttachedToCar;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvInvoiceNumber = tvInvoiceNumber;
    this.tvInvoiceNumberLabel = tvInvoiceNumberLabel;
    this.tvSupplyNumber = tvSupplyNumber;
    this.tvSupplyNumberLabel = tvSupplyNumberLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupItemSimpleSupplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the card gets no layout params from a container; use the
    // three-argument form when it will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupItemSimpleSupplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent still supplies layout params, then attaches below; parent must
    // be non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sup_item_simple_supply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupItemSimpleSupplyBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, the error path reports the exact id that
    // failed.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss; if cbSelect and tvDate were both
      // absent, only cbSelect would be named.
      id = R.id.cbSelect;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupCar;
      Group groupCar = rootView.findViewById(id);
      if (groupCar == null) {
        break missingId;
      }

      id = R.id.tvAttachedToCar;
      TextView tvAttachedToCar = rootView.findViewById(id);
      if (tvAttachedToCar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumber;
      TextView tvInvoiceNumber = rootView.findViewById(id);
      if (tvInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumberLabel;
      TextView tvInvoiceNumberLabel = rootView.findViewById(id);
      if (tvInvoiceNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvSupplyNumber;
      TextView tvSupplyNumber = rootView.findViewById(id);
      if (tvSupplyNumber == null) {
        break missingId;
      }

      id = R.id.tvSupplyNumberLabel;
      TextView tvSupplyNumberLabel = rootView.findViewById(id);
      if (tvSupplyNumberLabel == null) {
        break missingId;
      }

      // The root is cast to CardView and exposed only through getRoot; no public field refers to
      // it.
      return new SupItemSimpleSupplyBinding((CardView) rootView, cbSelect, divider, groupCar,
          tvAttachedToCar, tvDate, tvDateLabel, tvInvoiceNumber, tvInvoiceNumberLabel,
          tvSupplyNumber, tvSupplyNumberLabel);
    }
    // getResourceName converts the failed numeric id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
