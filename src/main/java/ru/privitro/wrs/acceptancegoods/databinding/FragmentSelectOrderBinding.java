/*
 * Inflates the fragment_select_order layout, or wraps one already built, and holds its loading
 * frame, orders list and the bindings of three included sub-layouts. bind looks up five ids in
 * declaration order under a FrameLayout root, wrapping the toolbar, error-retry and not-found
 * views in their own bindings as each is found, and throws a NullPointerException naming the first
 * absent id.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class FragmentSelectOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pbLoading;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewErrorRetryBinding vErrorRetry;

  @NonNull
  public final ViewNotFoundBinding vNotFound;

  private FragmentSelectOrderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pbLoading,
      @NonNull RecyclerView rvOrders, @NonNull ToolbarBinding toolbar,
      @NonNull ViewErrorRetryBinding vErrorRetry, @NonNull ViewNotFoundBinding vNotFound) {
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

  /**
   * Without a parent the root's layout attributes get no container to build parameters from; the
   * caller attaches the root itself.
   */
  @NonNull
  public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false, because addView is called on it otherwise.
   */
  @NonNull
  public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With rvOrders and vNotFound both absent, pbLoading passes, the second check breaks with id
    // at R.id.rvOrders, and the toolbar and later views are not searched.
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
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vErrorRetry;
      View vErrorRetry = rootView.findViewById(id);
      if (vErrorRetry == null) {
        break missingId;
      }
      ViewErrorRetryBinding binding_vErrorRetry = ViewErrorRetryBinding.bind(vErrorRetry);

      id = R.id.vNotFound;
      View vNotFound = rootView.findViewById(id);
      if (vNotFound == null) {
        break missingId;
      }
      ViewNotFoundBinding binding_vNotFound = ViewNotFoundBinding.bind(vNotFound);

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentSelectOrderBinding((FrameLayout) rootView, pbLoading, rvOrders,
          binding_toolbar, binding_vErrorRetry, binding_vNotFound);
    }
    // getResourceName gives the package:id/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
