/*
 * Binds a card-rooted input block with two EditText fields, a ConstraintLayout Group and five text
 * views, exposing each as a public final field. inflate produces the view tree and passes it to
 * bind, which resolves the eight children in a fixed order from etInHall to tvTotal. The binding
 * is built only after every lookup succeeds; the first absent child ends the search, and its
 * resource name goes into the thrown NullPointerException. Callers read and write the views
 * directly, since the class itself adds no listeners or logic.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgLayoutInputBalanceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The EditText fields are plain references; any text entered lives in the views themselves, and
   * this class keeps no copy of it.
   */
  @NonNull
  public final EditText etInHall;

  @NonNull
  public final EditText etInStock;

  @NonNull
  public final Group groupInputData;

  @NonNull
  public final TextView tvLabelInHall;

  @NonNull
  public final TextView tvLabelInStock;

  @NonNull
  public final TextView tvLabelTotal;

  @NonNull
  public final TextView tvTitleInputBalance;

  @NonNull
  public final TextView tvTotal;

  private RgLayoutInputBalanceBinding(@NonNull CardView rootView, @NonNull EditText etInHall,
      @NonNull EditText etInStock, @NonNull Group groupInputData,
      @NonNull TextView tvLabelInHall, @NonNull TextView tvLabelInStock,
      @NonNull TextView tvLabelTotal, @NonNull TextView tvTitleInputBalance,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.etInHall = etInHall;
    this.etInStock = etInStock;
    this.groupInputData = groupInputData;
    this.tvLabelInHall = tvLabelInHall;
    this.tvLabelInStock = tvLabelInStock;
    this.tvLabelTotal = tvLabelTotal;
    this.tvTitleInputBalance = tvTitleInputBalance;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RgLayoutInputBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attach, so the caller adds the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgLayoutInputBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rg_layout_input_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgLayoutInputBalanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order matches the constructor's parameter order; if etInStock and tvTotal are both
    // absent, only etInStock is reported, because the break fires at the second check and the
    // later six are skipped.
    missingId: {
      id = R.id.etInHall;
      EditText etInHall = rootView.findViewById(id);
      if (etInHall == null) {
        break missingId;
      }

      id = R.id.etInStock;
      EditText etInStock = rootView.findViewById(id);
      if (etInStock == null) {
        break missingId;
      }

      id = R.id.groupInputData;
      Group groupInputData = rootView.findViewById(id);
      if (groupInputData == null) {
        break missingId;
      }

      id = R.id.tvLabelInHall;
      TextView tvLabelInHall = rootView.findViewById(id);
      if (tvLabelInHall == null) {
        break missingId;
      }

      id = R.id.tvLabelInStock;
      TextView tvLabelInStock = rootView.findViewById(id);
      if (tvLabelInStock == null) {
        break missingId;
      }

      id = R.id.tvLabelTotal;
      TextView tvLabelTotal = rootView.findViewById(id);
      if (tvLabelTotal == null) {
        break missingId;
      }

      id = R.id.tvTitleInputBalance;
      TextView tvTitleInputBalance = rootView.findViewById(id);
      if (tvTitleInputBalance == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The CardView cast comes last, so a root of another type surfaces as ClassCastException
      // only after all eight children were found.
      return new RgLayoutInputBalanceBinding((CardView) rootView, etInHall, etInStock,
          groupInputData, tvLabelInHall, tvLabelInStock, tvLabelTotal, tvTitleInputBalance,
          tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
