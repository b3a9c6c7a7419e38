/*
 * Holds typed references to the recount input screen: an OK button plus four included sub-layouts
 * (SAP balance, barcodes, input balance and loading), each exposed as its own binding. Both
 * inflate overloads pass the inflated tree to bind. bind finds each include's root by id and hands
 * it to that include's own bind method. The first missing id stops the process with a
 * NullPointerException that names it.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgFragmentInputDataRecountGoodsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RgLayoutBalanceSapBinding layoutBalanceSap;

  @NonNull
  public final RgLayoutBarcodesBinding layoutBarcodes;

  @NonNull
  public final RgLayoutInputBalanceBinding layoutInputBalance;

  @NonNull
  public final RgLayoutLoadingBinding loading;

  private RgFragmentInputDataRecountGoodsBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnOk, @NonNull RgLayoutBalanceSapBinding layoutBalanceSap,
      @NonNull RgLayoutBarcodesBinding layoutBarcodes,
      @NonNull RgLayoutInputBalanceBinding layoutInputBalance,
      @NonNull RgLayoutLoadingBinding loading) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.layoutBalanceSap = layoutBalanceSap;
    this.layoutBarcodes = layoutBarcodes;
    this.layoutInputBalance = layoutInputBalance;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RgFragmentInputDataRecountGoodsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgFragmentInputDataRecountGoodsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; if attachToParent is true it is added afterwards
    // with addView and must not be null.
    View root = inflater.inflate(R.layout.rg_fragment_input_data_recount_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgFragmentInputDataRecountGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup lets a break from this labeled block leave id pointing at
    // the view that could not be found. For example, a missing layout_barcodes include leaves id
    // as R.id.layout_barcodes.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layout_balance_sap;
      View layoutBalanceSap = rootView.findViewById(id);
      if (layoutBalanceSap == null) {
        break missingId;
      }
      // Each include is found as a plain View and then converted. The nested bind runs before the
      // next sibling is looked up, so an error inside an include is raised from that include's own
      // bind.
      RgLayoutBalanceSapBinding binding_layoutBalanceSap = RgLayoutBalanceSapBinding.bind(layoutBalanceSap);

      id = R.id.layout_barcodes;
      View layoutBarcodes = rootView.findViewById(id);
      if (layoutBarcodes == null) {
        break missingId;
      }
      RgLayoutBarcodesBinding binding_layoutBarcodes = RgLayoutBarcodesBinding.bind(layoutBarcodes);

      id = R.id.layout_input_balance;
      View layoutInputBalance = rootView.findViewById(id);
      if (layoutInputBalance == null) {
        break missingId;
      }
      RgLayoutInputBalanceBinding binding_layoutInputBalance = RgLayoutInputBalanceBinding.bind(layoutInputBalance);

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      RgLayoutLoadingBinding binding_loading = RgLayoutLoadingBinding.bind(loading);

      // The root is cast to FrameLayout, so a layout whose top element is another type throws
      // ClassCastException.
      return new RgFragmentInputDataRecountGoodsBinding((FrameLayout) rootView, btnOk,
          binding_layoutBalanceSap, binding_layoutBarcodes, binding_layoutInputBalance,
          binding_loading);
    }
    // Builds a readable resource name for the missing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
