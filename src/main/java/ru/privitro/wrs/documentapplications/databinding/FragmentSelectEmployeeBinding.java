/*
 * Binds a LinearLayout root that holds a SearchView, a RecyclerView, a button and an inner
 * LinearLayout from the fragment_select_employee layout. Callers use inflate to create the views
 * or bind to wrap views they already have. Either way, bind checks all four children in order and
 * fails fast with the resource name of the first missing one, so no field of a returned instance
 * is null.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class FragmentSelectEmployeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so code that
   * configures it must use the appcompat API.
   */
  @NonNull
  public final SearchView employeeSearchView;

  @NonNull
  public final RecyclerView recyclerEmployees;

  @NonNull
  public final AppCompatButton searchApply;

  @NonNull
  public final LinearLayout searchLayout;

  private FragmentSelectEmployeeBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView employeeSearchView, @NonNull RecyclerView recyclerEmployees,
      @NonNull AppCompatButton searchApply, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.employeeSearchView = employeeSearchView;
    this.recyclerEmployees = recyclerEmployees;
    this.searchApply = searchApply;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached by the inflater; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectEmployeeBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this block to the throw; otherwise the return
    // inside ends the method.
    missingId: {
      id = R.id.employee_search_view;
      SearchView employeeSearchView = rootView.findViewById(id);
      if (employeeSearchView == null) {
        break missingId;
      }

      id = R.id.recycler_employees;
      RecyclerView recyclerEmployees = rootView.findViewById(id);
      if (recyclerEmployees == null) {
        break missingId;
      }

      id = R.id.search_apply;
      AppCompatButton searchApply = rootView.findViewById(id);
      if (searchApply == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentSelectEmployeeBinding((LinearLayout) rootView, employeeSearchView,
          recyclerEmployees, searchApply, searchLayout);
    }
    // Converts the id saved before the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
