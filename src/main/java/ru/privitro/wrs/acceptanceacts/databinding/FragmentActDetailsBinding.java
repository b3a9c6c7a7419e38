/*
 * Wraps the fragment_act_details layout: a CoordinatorLayout root with a toolbar, a RecyclerView,
 * a SwipeRefreshLayout and included empty and error blocks. Both inflate overloads end in bind,
 * which searches the given root for every required child. If any child is absent, bind throws
 * instead of returning, so a binding's fields are never null. The two included blocks are exposed
 * as their own binding objects, built from the found views, while the other children are exposed
 * as the views themselves.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentActDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IncludeEmptyBinding emptyLayout;

  @NonNull
  public final IncludeErrorBinding errorLayout;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentActDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeEmptyBinding emptyLayout, @NonNull IncludeErrorBinding errorLayout,
      @NonNull MaterialToolbar materialToolbar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.materialToolbar = materialToolbar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_act_details, parent, false);
    // The view is added by hand because the inflater was told not to attach; this keeps root equal
    // to the layout's own root, which bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first missing ID ends the block, so only one ID is
    // reported even when several are absent.
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // A binding is built for the included block as soon as it is found, before the later
      // lookups; if a later view is missing, that binding is discarded.
      IncludeEmptyBinding binding_emptyLayout = IncludeEmptyBinding.bind(emptyLayout);

      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      IncludeErrorBinding binding_errorLayout = IncludeErrorBinding.bind(errorLayout);

      id = R.id.materialToolbar;
      // findViewById infers its type from this variable, so a view with this ID but a different
      // class throws ClassCastException.
      MaterialToolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast assumes the root is a
      // CoordinatorLayout.
      return new FragmentActDetailsBinding((CoordinatorLayout) rootView, binding_emptyLayout,
          binding_errorLayout, materialToolbar, recyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception names
    // the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
