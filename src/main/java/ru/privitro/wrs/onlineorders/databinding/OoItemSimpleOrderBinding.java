/*
 * Wraps an inflated order-row layout whose root is a CardView and keeps direct references to five
 * TextViews inside it, so callers can fill them without repeated lookups. Both inflate overloads
 * build the view tree and hand it to bind, which runs every findViewById once and then builds the
 * holder. A binding object therefore exists only when every required view was found. A missing
 * view raises a NullPointerException naming the first missing id, and a root of another type fails
 * the CardView cast.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoItemSimpleOrderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every public field holds a descendant found
   * under it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderNumberLabel;

  @NonNull
  public final TextView tvSum;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private OoItemSimpleOrderBinding(@NonNull CardView rootView, @NonNull TextView tvCustomer,
      @NonNull TextView tvOrderDate, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvOrderNumberLabel, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.tvCustomer = tvCustomer;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberLabel = tvOrderNumberLabel;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OoItemSimpleOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoItemSimpleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand still lets parent supply layout params while
    // this method decides attachment; attachToParent true needs a non-null parent, because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.oo_item_simple_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoItemSimpleOrderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the id of the view that was not found.
    missingId: {
      id = R.id.tvCustomer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = rootView.findViewById(id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberLabel;
      TextView tvOrderNumberLabel = rootView.findViewById(id);
      if (tvOrderNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout root to be a
      // CardView.
      return new OoItemSimpleOrderBinding((CardView) rootView, tvCustomer, tvOrderDate,
          tvOrderNumber, tvOrderNumberLabel, tvSum);
    }
    // For example, if tvOrderDate is absent, the three later lookups never run, id is
    // R.id.tvOrderDate here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
