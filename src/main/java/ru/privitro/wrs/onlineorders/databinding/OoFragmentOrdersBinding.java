/*
 * Binds the orders list screen, a FrameLayout root containing a loading overlay, the orders
 * RecyclerView and three included blocks: toolbar, error with retry, and not-found state. inflate
 * loads the layout and passes its root to bind. bind finds each view by ID and wraps the includes
 * in their own bindings. It returns the full binding, or throws naming the first missing ID.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoFragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a FrameLayout, so only FrameLayout and View methods apply to this field.
   */
  @NonNull
  public final FrameLayout pbLoading;

  @NonNull
  public final RecyclerView rvOrders;

  /**
   * Included blocks are stored as bindings; each block's root view is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final OoViewToolbarBinding toolbar;

  @NonNull
  public final OoViewErrorRetryBinding vErrorRetry;

  @NonNull
  public final OoViewNotFoundBinding vNotFound;

  private OoFragmentOrdersBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pbLoading,
      @NonNull RecyclerView rvOrders, @NonNull OoViewToolbarBinding toolbar,
      @NonNull OoViewErrorRetryBinding vErrorRetry, @NonNull OoViewNotFoundBinding vNotFound) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvOrders = rvOrders;
    this.toolbar = toolbar;
    this.vErrorRetry = vErrorRetry;
    this.vNotFound = vNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OoFragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoFragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.oo_fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoFragmentOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Same single-exit scheme: id is set before each search, so after a break it names the view
    // that was not found.
    missingId: {
      id = R.id.pbLoading;
      FrameLayout pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = rootView.findViewById(id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include is looked up as a plain View, since its inner structure is resolved by
      // OoViewToolbarBinding.bind on the next step.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      OoViewToolbarBinding binding_toolbar = OoViewToolbarBinding.bind(toolbar);

      id = R.id.vErrorRetry;
      View vErrorRetry = rootView.findViewById(id);
      if (vErrorRetry == null) {
        break missingId;
      }
      OoViewErrorRetryBinding binding_vErrorRetry = OoViewErrorRetryBinding.bind(vErrorRetry);

      id = R.id.vNotFound;
      View vNotFound = rootView.findViewById(id);
      if (vNotFound == null) {
        break missingId;
      }
      OoViewNotFoundBinding binding_vNotFound = OoViewNotFoundBinding.bind(vNotFound);

      return new OoFragmentOrdersBinding((FrameLayout) rootView, pbLoading, rvOrders,
          binding_toolbar, binding_vErrorRetry, binding_vNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
