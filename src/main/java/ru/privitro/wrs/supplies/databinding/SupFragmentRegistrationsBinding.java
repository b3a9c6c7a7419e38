/*
 * Binds the registrations list screen: a ConstraintLayout with a new-registration button, a
 * RecyclerView, an included toolbar and an included empty-list view. bind looks these up in field
 * order, wraps each included layout in its own nested binding, and returns only when all four are
 * present. The first missing id ends the lookups and becomes the message of a
 * NullPointerException.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupFragmentRegistrationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNewRegistration;

  @NonNull
  public final RecyclerView rvRegistrations;

  @NonNull
  public final SupViewToolbarBinding toolbar;

  @NonNull
  public final SupViewNotFoundBinding vEmptyList;

  private SupFragmentRegistrationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNewRegistration, @NonNull RecyclerView rvRegistrations,
      @NonNull SupViewToolbarBinding toolbar, @NonNull SupViewNotFoundBinding vEmptyList) {
    this.rootView = rootView;
    this.btnNewRegistration = btnNewRegistration;
    this.rvRegistrations = rvRegistrations;
    this.toolbar = toolbar;
    this.vEmptyList = vEmptyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupFragmentRegistrationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupFragmentRegistrationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params; attaching is then
    // done by addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.sup_fragment_registrations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupFragmentRegistrationsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was
    // missing, which the code after the block reports.
    missingId: {
      id = R.id.btnNewRegistration;
      AppCompatButton btnNewRegistration = rootView.findViewById(id);
      if (btnNewRegistration == null) {
        break missingId;
      }

      id = R.id.rvRegistrations;
      RecyclerView rvRegistrations = rootView.findViewById(id);
      if (rvRegistrations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // SupViewToolbarBinding.bind runs only after the null check above, so it always receives a
      // found view.
      SupViewToolbarBinding binding_toolbar = SupViewToolbarBinding.bind(toolbar);

      id = R.id.vEmptyList;
      View vEmptyList = rootView.findViewById(id);
      if (vEmptyList == null) {
        break missingId;
      }
      // vEmptyList is wrapped in a SupViewNotFoundBinding, the same type the supply-selection
      // binding uses for its not-found view, and callers reach its children through this field.
      SupViewNotFoundBinding binding_vEmptyList = SupViewNotFoundBinding.bind(vEmptyList);

      return new SupFragmentRegistrationsBinding((ConstraintLayout) rootView, btnNewRegistration,
          rvRegistrations, binding_toolbar, binding_vEmptyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
