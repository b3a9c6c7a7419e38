/*
 * Wraps the fragment_act_list layout: a CoordinatorLayout root with a toolbar, a RecyclerView, a
 * SwipeRefreshLayout, add and clear-filters buttons, a filters LinearLayout and included empty and
 * error blocks. Both inflate overloads end in bind, which looks up all eight children in field
 * order. Each included block's view is converted into its own binding as soon as it is found. Any
 * absent child makes bind throw a NullPointerException naming its ID, so a returned binding has
 * every field set.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentActListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addActButton;

  @NonNull
  public final MaterialButton clearFiltersButton;

  /**
   * Holds the binding built from the included view, not the view itself; its root is reached
   * through that binding.
   */
  @NonNull
  public final IncludeEmptyBinding emptyLayout;

  @NonNull
  public final IncludeErrorBinding errorLayout;

  @NonNull
  public final LinearLayout filtersLayout;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentActListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton addActButton,
      @NonNull MaterialButton clearFiltersButton, @NonNull IncludeEmptyBinding emptyLayout,
      @NonNull IncludeErrorBinding errorLayout, @NonNull LinearLayout filtersLayout,
      @NonNull MaterialToolbar materialToolbar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addActButton = addActButton;
    this.clearFiltersButton = clearFiltersButton;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.filtersLayout = filtersLayout;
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
  public static FragmentActListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that root is the layout's own root, which bind
    // casts.
    View root = inflater.inflate(R.layout.fragment_act_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and read after a break; for example, if the first five views
    // exist but materialToolbar does not, the message names materialToolbar.
    missingId: {
      id = R.id.addActButton;
      ExtendedFloatingActionButton addActButton = rootView.findViewById(id);
      if (addActButton == null) {
        break missingId;
      }

      id = R.id.clearFiltersButton;
      MaterialButton clearFiltersButton = rootView.findViewById(id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      // Found as a plain View because it is only handed on to IncludeEmptyBinding.bind below.
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      IncludeEmptyBinding binding_emptyLayout = IncludeEmptyBinding.bind(emptyLayout);

      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups; if one of them fails, this binding and
      // IncludeEmptyBinding's are simply dropped.
      IncludeErrorBinding binding_errorLayout = IncludeErrorBinding.bind(errorLayout);

      id = R.id.filtersLayout;
      LinearLayout filtersLayout = rootView.findViewById(id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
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

      // Reached only when all eight lookups succeed; the root must be a CoordinatorLayout or the
      // cast throws ClassCastException.
      return new FragmentActListBinding((CoordinatorLayout) rootView, addActButton,
          clearFiltersButton, binding_emptyLayout, binding_errorLayout, filtersLayout,
          materialToolbar, recyclerView, swipeRefreshLayout);
    }
    // Reached only through a break; getResourceName gives the missing ID's package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
