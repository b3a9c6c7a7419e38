/*
 * Binds the order details screen, a FrameLayout root with a toolbar and a loading indicator. It
 * also holds a data area with customer, phone, date and comment texts, a goods list, count and
 * sum, a complete-order button and an included error-retry block. inflate loads the layout and
 * forwards its root to bind. bind resolves every view by ID in a fixed order and builds the
 * binding in one step, or throws naming the first ID it could not find. Once construction
 * succeeds, none of the public final fields is null.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoFragmentOrderInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as FrameLayout rather
   * than View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnCompleteOrder;

  @NonNull
  public final CoordinatorLayout clData;

  /**
   * The three dividers are typed as plain View, so callers can use only View methods on them.
   */
  @NonNull
  public final View dividerCustomer;

  @NonNull
  public final View dividerDate;

  @NonNull
  public final View dividerPhone;

  @NonNull
  public final Toolbar materialToolbar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentLabel;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCustomerLabel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneLabel;

  @NonNull
  public final TextView tvSum;

  /**
   * Unlike the other fields this is a binding object, not a view; the views inside the included
   * block are reached through its own fields.
   */
  @NonNull
  public final OoViewErrorRetryBinding vErrorRetry;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private OoFragmentOrderInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnCompleteOrder, @NonNull CoordinatorLayout clData,
      @NonNull View dividerCustomer, @NonNull View dividerDate, @NonNull View dividerPhone,
      @NonNull Toolbar materialToolbar, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvGoods, @NonNull TextView tvComment, @NonNull TextView tvCommentLabel,
      @NonNull TextView tvCustomer, @NonNull TextView tvCustomerLabel, @NonNull TextView tvDate,
      @NonNull TextView tvDateLabel, @NonNull TextView tvGoodsCount, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneLabel, @NonNull TextView tvSum,
      @NonNull OoViewErrorRetryBinding vErrorRetry) {
    this.rootView = rootView;
    this.btnCompleteOrder = btnCompleteOrder;
    this.clData = clData;
    this.dividerCustomer = dividerCustomer;
    this.dividerDate = dividerDate;
    this.dividerPhone = dividerPhone;
    this.materialToolbar = materialToolbar;
    this.pbLoading = pbLoading;
    this.rvGoods = rvGoods;
    this.tvComment = tvComment;
    this.tvCommentLabel = tvCommentLabel;
    this.tvCustomer = tvCustomer;
    this.tvCustomerLabel = tvCustomerLabel;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvGoodsCount = tvGoodsCount;
    this.tvPhone = tvPhone;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvSum = tvSum;
    this.vErrorRetry = vErrorRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OoFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view gets no parent layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching and makes it return the layout's root, which is what
    // bind expects; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.oo_fragment_order_info, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoFragmentOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so after a break id still holds the ID that failed;
    // the lookup order decides which one is reported when several are absent.
    missingId: {
      id = R.id.btnCompleteOrder;
      // findViewById searches rootView and its descendants; assigning the result to
      // AppCompatButton throws ClassCastException if a view of another class carries this ID.
      AppCompatButton btnCompleteOrder = rootView.findViewById(id);
      if (btnCompleteOrder == null) {
        break missingId;
      }

      id = R.id.clData;
      CoordinatorLayout clData = rootView.findViewById(id);
      if (clData == null) {
        break missingId;
      }

      id = R.id.dividerCustomer;
      View dividerCustomer = rootView.findViewById(id);
      if (dividerCustomer == null) {
        break missingId;
      }

      id = R.id.dividerDate;
      View dividerDate = rootView.findViewById(id);
      if (dividerDate == null) {
        break missingId;
      }

      id = R.id.dividerPhone;
      View dividerPhone = rootView.findViewById(id);
      if (dividerPhone == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      Toolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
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

      id = R.id.tvCustomer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvCustomerLabel;
      TextView tvCustomerLabel = rootView.findViewById(id);
      if (tvCustomerLabel == null) {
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

      id = R.id.tvGoodsCount;
      TextView tvGoodsCount = rootView.findViewById(id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneLabel;
      TextView tvPhoneLabel = rootView.findViewById(id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.vErrorRetry;
      View vErrorRetry = rootView.findViewById(id);
      if (vErrorRetry == null) {
        break missingId;
      }
      // The include's root view, found by its include ID, is passed to
      // OoViewErrorRetryBinding.bind to produce the nested binding stored in vErrorRetry.
      OoViewErrorRetryBinding binding_vErrorRetry = OoViewErrorRetryBinding.bind(vErrorRetry);

      // The root is cast to FrameLayout only after all lookups succeed; a root of another type
      // throws ClassCastException here.
      return new OoFragmentOrderInfoBinding((FrameLayout) rootView, btnCompleteOrder, clData,
          dividerCustomer, dividerDate, dividerPhone, materialToolbar, pbLoading, rvGoods,
          tvComment, tvCommentLabel, tvCustomer, tvCustomerLabel, tvDate, tvDateLabel, tvGoodsCount,
          tvPhone, tvPhoneLabel, tvSum, binding_vErrorRetry);
    }
    // The message carries the resource name, for example ending in id/tvSum if only tvSum is
    // missing, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
