/*
 * Binds the register-car host screen, a ConstraintLayout holding a FrameLayout container, a
 * StepsViewGroup and an included toolbar. bind finds the three children in order and wraps the
 * toolbar view in its own SupViewToolbarBinding, so callers reach toolbar children through the
 * toolbar field. A missing child stops the lookups and bind throws with that view's resource name.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;
import ru.privitro.wrs.supplies.ui.registerCar.StepsViewGroup;

public final class SupFragmentRegisterCarHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout registerCarContainer;

  @NonNull
  public final StepsViewGroup stepsView;

  @NonNull
  public final SupViewToolbarBinding toolbar;

  private SupFragmentRegisterCarHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout registerCarContainer, @NonNull StepsViewGroup stepsView,
      @NonNull SupViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.registerCarContainer = registerCarContainer;
    this.stepsView = stepsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupFragmentRegisterCarHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupFragmentRegisterCarHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view is added to parent below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sup_fragment_register_car_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupFragmentRegisterCarHostBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // Breaking out of this block jumps to the error path with id still holding the lookup that
    // failed; the return inside is the only success exit.
    missingId: {
      id = R.id.registerCarContainer;
      FrameLayout registerCarContainer = rootView.findViewById(id);
      if (registerCarContainer == null) {
        break missingId;
      }

      id = R.id.stepsView;
      StepsViewGroup stepsView = rootView.findViewById(id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View because it is an included layout; the nested binding
      // below resolves its own children from it.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      SupViewToolbarBinding binding_toolbar = SupViewToolbarBinding.bind(toolbar);

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      return new SupFragmentRegisterCarHostBinding((ConstraintLayout) rootView,
          registerCarContainer, stepsView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
