/*
 * Binds the complete-order screen, a CoordinatorLayout root holding three included sub-layouts,
 * each wrapped in its own binding. inflate loads the layout and passes its root to bind. bind
 * looks up each include by ID, binds it through that include's own bind method and builds the
 * object. If any lookup fails, bind throws instead of returning a partly filled binding.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoFragmentCompleteOrderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clCompleteOrder;

  @NonNull
  public final OoViewCodeAcceptedBinding vCodeAccepted;

  @NonNull
  public final OoViewConfirmSendCodeBinding vConfirmSendCodeAgain;

  @NonNull
  public final OoViewPincodeBinding vPinCode;

  private OoFragmentCompleteOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clCompleteOrder,
      @NonNull OoViewCodeAcceptedBinding vCodeAccepted,
      @NonNull OoViewConfirmSendCodeBinding vConfirmSendCodeAgain,
      @NonNull OoViewPincodeBinding vPinCode) {
    this.rootView = rootView;
    this.clCompleteOrder = clCompleteOrder;
    this.vCodeAccepted = vCodeAccepted;
    this.vConfirmSendCodeAgain = vConfirmSendCodeAgain;
    this.vPinCode = vPinCode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OoFragmentCompleteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoFragmentCompleteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.oo_fragment_complete_order, parent, false);
    // When attachToParent is true, parent must be non-null, because the view is added to it here
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoFragmentCompleteOrderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: each step stores the ID it is about to look up
    // in id before searching, so a break leaves id naming the first view not found, and the code
    // after the block reports it.
    missingId: {
      // The root itself is the CoordinatorLayout exposed as clCompleteOrder, so no lookup is
      // needed for it.
      CoordinatorLayout clCompleteOrder = (CoordinatorLayout) rootView;

      id = R.id.vCodeAccepted;
      View vCodeAccepted = rootView.findViewById(id);
      if (vCodeAccepted == null) {
        break missingId;
      }
      OoViewCodeAcceptedBinding binding_vCodeAccepted = OoViewCodeAcceptedBinding.bind(vCodeAccepted);

      id = R.id.vConfirmSendCodeAgain;
      View vConfirmSendCodeAgain = rootView.findViewById(id);
      if (vConfirmSendCodeAgain == null) {
        break missingId;
      }
      OoViewConfirmSendCodeBinding binding_vConfirmSendCodeAgain = OoViewConfirmSendCodeBinding.bind(vConfirmSendCodeAgain);

      id = R.id.vPinCode;
      View vPinCode = rootView.findViewById(id);
      if (vPinCode == null) {
        break missingId;
      }
      OoViewPincodeBinding binding_vPinCode = OoViewPincodeBinding.bind(vPinCode);

      return new OoFragmentCompleteOrderBinding((CoordinatorLayout) rootView, clCompleteOrder,
          binding_vCodeAccepted, binding_vConfirmSendCodeAgain, binding_vPinCode);
    }
    // getResourceName turns the numeric ID into its package:type/name form, for example ending in
    // id/vPinCode when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
