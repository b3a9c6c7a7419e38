/*
 * Binds a card-rooted block made of a title, two label and value pairs, and a ConstraintLayout
 * Group. inflate creates the views and delegates to bind, which resolves six ids in declaration
 * order and constructs the binding only when all are present. An absent child stops the lookup at
 * once and produces a NullPointerException whose message carries that child's resource name, so
 * later ids are never checked.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgLayoutBalanceSapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
   * references; it is found by id like any other child.
   */
  @NonNull
  public final Group groupBalanceSap;

  @NonNull
  public final TextView tvBalanceInShop;

  @NonNull
  public final TextView tvLabelBalanceInShop;

  @NonNull
  public final TextView tvLabelQuantity;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvTitleBalanceSap;

  private RgLayoutBalanceSapBinding(@NonNull CardView rootView,
      @NonNull Group groupBalanceSap, @NonNull TextView tvBalanceInShop,
      @NonNull TextView tvLabelBalanceInShop, @NonNull TextView tvLabelQuantity,
      @NonNull TextView tvQuantity, @NonNull TextView tvTitleBalanceSap) {
    this.rootView = rootView;
    this.groupBalanceSap = groupBalanceSap;
    this.tvBalanceInShop = tvBalanceInShop;
    this.tvLabelBalanceInShop = tvLabelBalanceInShop;
    this.tvLabelQuantity = tvLabelQuantity;
    this.tvQuantity = tvQuantity;
    this.tvTitleBalanceSap = tvTitleBalanceSap;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RgLayoutBalanceSapBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgLayoutBalanceSapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never lets the inflater attach; the flag below
    // does that, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rg_layout_balance_sap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgLayoutBalanceSapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.groupBalanceSap;
      Group groupBalanceSap = rootView.findViewById(id);
      if (groupBalanceSap == null) {
        break missingId;
      }

      id = R.id.tvBalanceInShop;
      TextView tvBalanceInShop = rootView.findViewById(id);
      if (tvBalanceInShop == null) {
        break missingId;
      }

      id = R.id.tvLabelBalanceInShop;
      TextView tvLabelBalanceInShop = rootView.findViewById(id);
      if (tvLabelBalanceInShop == null) {
        break missingId;
      }

      id = R.id.tvLabelQuantity;
      TextView tvLabelQuantity = rootView.findViewById(id);
      if (tvLabelQuantity == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvTitleBalanceSap;
      TextView tvTitleBalanceSap = rootView.findViewById(id);
      if (tvTitleBalanceSap == null) {
        break missingId;
      }

      return new RgLayoutBalanceSapBinding((CardView) rootView, groupBalanceSap, tvBalanceInShop,
          tvLabelBalanceInShop, tvLabelQuantity, tvQuantity, tvTitleBalanceSap);
    }
    // Example: if groupBalanceSap and tvBalanceInShop are found but tvLabelBalanceInShop is not,
    // the break leaves id at R.id.tvLabelBalanceInShop and the remaining three lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
