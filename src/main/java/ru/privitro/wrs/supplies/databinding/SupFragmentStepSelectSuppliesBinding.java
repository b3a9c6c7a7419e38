/*
 * Binds the supply-selection step: a FrameLayout root with a save button, a bottom Guideline, a
 * loading view, a RecyclerView, a SwipeRefreshLayout, and included error-retry and not-found
 * views. bind resolves seven children by id in field order and wraps the two included layouts in
 * their own nested bindings. It returns a binding only when every child is found; the first
 * missing one ends the lookups and bind throws a NullPointerException naming it.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupFragmentStepSelectSuppliesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final Guideline guidelineBottom;

  /**
   * pbLoading is typed as a FrameLayout rather than a ProgressBar, so only FrameLayout members are
   * reachable through it without a cast.
   */
  @NonNull
  public final FrameLayout pbLoading;

  @NonNull
  public final RecyclerView rvSupplies;

  @NonNull
  public final SwipeRefreshLayout swSupplies;

  @NonNull
  public final SupViewErrorRetryBinding vErrorRetry;

  @NonNull
  public final SupViewNotFoundBinding vNotFound;

  private SupFragmentStepSelectSuppliesBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull Guideline guidelineBottom,
      @NonNull FrameLayout pbLoading, @NonNull RecyclerView rvSupplies,
      @NonNull SwipeRefreshLayout swSupplies, @NonNull SupViewErrorRetryBinding vErrorRetry,
      @NonNull SupViewNotFoundBinding vNotFound) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.guidelineBottom = guidelineBottom;
    this.pbLoading = pbLoading;
    this.rvSupplies = rvSupplies;
    this.swSupplies = swSupplies;
    this.vErrorRetry = vErrorRetry;
    this.vNotFound = vNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupFragmentStepSelectSuppliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupFragmentStepSelectSuppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives layout params from parent; the root is added
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.sup_fragment_step_select_supplies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupFragmentStepSelectSuppliesBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // Every lookup first stores its id, so a break reports the exact view that was missing;
    // success leaves through the return at the end of this block.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      // The Guideline must exist in the layout too, since its lookup is checked like the others
      // and a missing one throws.
      Guideline guidelineBottom = rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      FrameLayout pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvSupplies;
      RecyclerView rvSupplies = rootView.findViewById(id);
      if (rvSupplies == null) {
        break missingId;
      }

      id = R.id.swSupplies;
      SwipeRefreshLayout swSupplies = rootView.findViewById(id);
      if (swSupplies == null) {
        break missingId;
      }

      id = R.id.vErrorRetry;
      View vErrorRetry = rootView.findViewById(id);
      if (vErrorRetry == null) {
        break missingId;
      }
      // The included error-retry view is bound only after it is found, giving callers typed access
      // to its children through vErrorRetry.
      SupViewErrorRetryBinding binding_vErrorRetry = SupViewErrorRetryBinding.bind(vErrorRetry);

      id = R.id.vNotFound;
      View vNotFound = rootView.findViewById(id);
      if (vNotFound == null) {
        break missingId;
      }
      SupViewNotFoundBinding binding_vNotFound = SupViewNotFoundBinding.bind(vNotFound);

      // The root is cast, so it must be a FrameLayout.
      return new SupFragmentStepSelectSuppliesBinding((FrameLayout) rootView, btnSave,
          guidelineBottom, pbLoading, rvSupplies, swSupplies, binding_vErrorRetry,
          binding_vNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
