/*
 * Binds the item_transaction layout, whose root is a CardView, into one object holding that card
 * and thirteen TextViews: btnExpand plus six label and value pairs. inflate builds the item
 * detached, optionally adds it to the parent, then calls bind. bind looks up each TextView by id
 * in a fixed order and, on the first one absent, throws a NullPointerException naming its
 * resource. The card itself needs no lookup because it is the root.
 */
package ru.privitro.wrs.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.transaction.R;

public final class ItemTransactionBinding implements ViewBinding {
  /**
   * Same CardView object as cardTransaction; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as TextView, so the view at this id must be a TextView or a subclass, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final CardView cardTransaction;

  @NonNull
  public final TextView tvAmountBonus;

  @NonNull
  public final TextView tvAmountCharge;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvFioBuyer;

  @NonNull
  public final TextView tvFioCashier;

  @NonNull
  public final TextView tvLabelAmountBonus;

  @NonNull
  public final TextView tvLabelAmountCharge;

  @NonNull
  public final TextView tvLabelCreateDate;

  @NonNull
  public final TextView tvLabelFioBuyer;

  @NonNull
  public final TextView tvLabelFioCashier;

  @NonNull
  public final TextView tvLabelTransactionNumber;

  @NonNull
  public final TextView tvTransactionNumber;

  private ItemTransactionBinding(@NonNull CardView rootView, @NonNull TextView btnExpand,
      @NonNull CardView cardTransaction, @NonNull TextView tvAmountBonus,
      @NonNull TextView tvAmountCharge, @NonNull TextView tvCreateDate, @NonNull TextView tvFioBuyer,
      @NonNull TextView tvFioCashier, @NonNull TextView tvLabelAmountBonus,
      @NonNull TextView tvLabelAmountCharge, @NonNull TextView tvLabelCreateDate,
      @NonNull TextView tvLabelFioBuyer, @NonNull TextView tvLabelFioCashier,
      @NonNull TextView tvLabelTransactionNumber, @NonNull TextView tvTransactionNumber) {
    // Fields are stored exactly as bind found them, and the constructor is private, so bind is the
    // only path that builds an instance.
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.cardTransaction = cardTransaction;
    this.tvAmountBonus = tvAmountBonus;
    this.tvAmountCharge = tvAmountCharge;
    this.tvCreateDate = tvCreateDate;
    this.tvFioBuyer = tvFioBuyer;
    this.tvFioCashier = tvFioCashier;
    this.tvLabelAmountBonus = tvLabelAmountBonus;
    this.tvLabelAmountCharge = tvLabelAmountCharge;
    this.tvLabelCreateDate = tvLabelCreateDate;
    this.tvLabelFioBuyer = tvLabelFioBuyer;
    this.tvLabelFioCashier = tvLabelFioCashier;
    this.tvLabelTransactionNumber = tvLabelTransactionNumber;
    this.tvTransactionNumber = tvTransactionNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the CardView root, not the parent, comes back for
    // bind; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in `id`.
    int id;
    missingId: {
      // Checks run top to bottom, so a layout lacking both tvFioBuyer and tvLabelCreateDate fails
      // on tvFioBuyer, the earlier of the two.
      id = R.id.btnExpand;
      TextView btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is the card; the cast throws
      // ClassCastException if the root is some other view.
      CardView cardTransaction = (CardView) rootView;

      id = R.id.tvAmountBonus;
      TextView tvAmountBonus = rootView.findViewById(id);
      if (tvAmountBonus == null) {
        break missingId;
      }

      id = R.id.tvAmountCharge;
      TextView tvAmountCharge = rootView.findViewById(id);
      if (tvAmountCharge == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvFioBuyer;
      TextView tvFioBuyer = rootView.findViewById(id);
      if (tvFioBuyer == null) {
        break missingId;
      }

      id = R.id.tvFioCashier;
      TextView tvFioCashier = rootView.findViewById(id);
      if (tvFioCashier == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountBonus;
      TextView tvLabelAmountBonus = rootView.findViewById(id);
      if (tvLabelAmountBonus == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountCharge;
      TextView tvLabelAmountCharge = rootView.findViewById(id);
      if (tvLabelAmountCharge == null) {
        break missingId;
      }

      id = R.id.tvLabelCreateDate;
      TextView tvLabelCreateDate = rootView.findViewById(id);
      if (tvLabelCreateDate == null) {
        break missingId;
      }

      id = R.id.tvLabelFioBuyer;
      TextView tvLabelFioBuyer = rootView.findViewById(id);
      if (tvLabelFioBuyer == null) {
        break missingId;
      }

      id = R.id.tvLabelFioCashier;
      TextView tvLabelFioCashier = rootView.findViewById(id);
      if (tvLabelFioCashier == null) {
        break missingId;
      }

      id = R.id.tvLabelTransactionNumber;
      TextView tvLabelTransactionNumber = rootView.findViewById(id);
      if (tvLabelTransactionNumber == null) {
        break missingId;
      }

      // This is the last check; passing it means every lookup succeeded.
      id = R.id.tvTransactionNumber;
      TextView tvTransactionNumber = rootView.findViewById(id);
      if (tvTransactionNumber == null) {
        break missingId;
      }

      // rootView is passed twice, as rootView and as cardTransaction, and both are cast to
      // CardView.
      return new ItemTransactionBinding((CardView) rootView, btnExpand, cardTransaction,
          tvAmountBonus, tvAmountCharge, tvCreateDate, tvFioBuyer, tvFioCashier,
          tvLabelAmountBonus, tvLabelAmountCharge, tvLabelCreateDate, tvLabelFioBuyer,
          tvLabelFioCashier, tvLabelTransactionNumber, tvTransactionNumber);
    }
    // id still holds the lookup that failed. getResourceName turns it into package:type/entry
    // text, so a missing tvTransactionNumber gives a message ending in id/tvTransactionNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
